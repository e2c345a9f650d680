/*
 * Wraps an HTTP connection and turns a non-2xx response into a readable error message built from
 * the URL, the status code and the error body. close disconnects the wrapped connection.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

public final class HttpErrorReader implements Closeable {
    public final HttpURLConnection connection;

    public HttpErrorReader(HttpURLConnection httpURLConnection) {
        connection = httpURLConnection;
    }

    @Override
    public final void close()
    {
        this.connection.disconnect();
    }

    public final String readErrorBody()
    {
        boolean successful;
        try
        {
            // Integer division groups status codes by hundreds: 204 / 100 is 2, so any 2xx status
            // returns null, while 404 gives 4 and goes on to read the body.
            if (this.connection.getResponseCode() / 100 == 2)
            {
                successful = true;
                return null;
            }
            else
            {
                successful = false;
            }
        }
        catch (IOException e)
        {
            // A failure reading the status counts as an error. The status is read again below, and
            // if that read also fails, the exception's message is returned.
            successful = false;
        }

        if (successful)
        {
            return null;
        }
        else
        {
            try
            {
                StringBuilder builder = new StringBuilder();
                // The message starts as "Unable to fetch <url>. Failed with <code>" plus a
                // newline; each body line is then appended with its own newline.
                StringBuilder message = builder.append("Unable to fetch ").append(this.connection.getURL()).append(". Failed with ").append(this.connection.getResponseCode()).append("\n");
                BufferedReader reader = new BufferedReader(new InputStreamReader(this.connection.getErrorStream()));
                StringBuilder body = new StringBuilder();

                try {
                    String line;
                    while(true) {
                        line = reader.readLine();
                        if (line == null) {
                            break;
                        }

                        body.append(line);
                        body.append('\n');
                    }
                } catch (Throwable e) {
                    try {
                        reader.close();
                    } catch (Exception ignored) {
                    }

                    throw e;
                }

                try {
                    reader.close();
                } catch (Exception ignored) {
                }
                return message.append(body.toString()).toString();
            }
            catch (IOException e)
            {
                DebugLog.error("get error failed ");
                return e.getMessage();
            }
        }
    }
}
