// Stand-in for the AI cloud functions (/aihoroscope, /chatmore) behind AIopt, served over HTTP on the loopback address; each answer is built from the request by fixed rules.
package localcloud;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Rules: a birthday (yyyy-MM-dd) gives its sun sign by the app's date ranges and its life-path
 * number (the digits summed until one digit is left); /aihoroscope answers {"data":{"message"}}
 * with both and the question, /chatmore answers {"predictions":[text]} naming the role, the
 * question's word count and, for a "birthday:yyyy-MM-dd" prefix, the sign.
 */
public final class AiFunctions {
    /** The setting AIopt reads for the base URL of the functions. */
    public static final String URL_PROPERTY = "aiopt.functions.url";

    private static final String[] SIGNS = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
            "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius", "Capricorn"};
    // The day of each month (January first) from which the next sign begins, as in the app's own
    // date ranges (CommonUtils.getHoroscopeBean).
    private static final int[] CUSP = {21, 20, 21, 21, 22, 22, 23, 24, 24, 24, 23, 22};
    private static final Pattern BIRTHDAY = Pattern.compile("(\\d{4})-(\\d{1,2})-(\\d{1,2})");

    private static HttpServer server;

    private AiFunctions() {
    }

    /** Starts the server once and points AIopt at it; returns its base URL. */
    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "ai-functions");
                t.setDaemon(true);
                return t;
            }));
            server.createContext("/aihoroscope", exchange -> answer(exchange, true));
            server.createContext("/chatmore", exchange -> answer(exchange, false));
            server.start();
        }
        InetSocketAddress address = server.getAddress();
        String url = "http://" + address.getAddress().getHostAddress() + ":" + address.getPort();
        System.setProperty(URL_PROPERTY, url);
        return url;
    }

    private static void answer(HttpExchange exchange, boolean horoscope) throws IOException {
        byte[] body;
        int status = 200;
        try (InputStream in = exchange.getRequestBody()) {
            JSONObject request = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            JSONObject response = new JSONObject();
            if (horoscope) {
                response.put("data", new JSONObject().put("message",
                        report(request.optString("birthday"), request.optString("textContent"))));
            } else {
                response.put("predictions", new JSONArray().put(
                        chat(request.optString("role"), request.optString("textContent"))));
            }
            body = response.toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            status = 400;
            body = ("{\"error\":\"" + e.getMessage() + "\"}").getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static String report(String birthday, String question) {
        LocalDate date = parse(birthday);
        if (date == null) {
            return "No birthday was given, so no personal report can be drawn up.";
        }
        StringBuilder text = new StringBuilder();
        text.append("Born on ").append(date).append(", a ").append(date.getDayOfWeek().toString().toLowerCase(Locale.US))
                .append(": your sun sign is ").append(sign(date)).append(" and your life-path number is ")
                .append(lifePath(birthday)).append('.');
        if (!question.trim().isEmpty()) {
            text.append(" On \"").append(question.trim()).append("\": ").append(sign(date))
                    .append(" answers it best with patience.");
        }
        return text.toString();
    }

    static String chat(String role, String question) {
        String text = question.trim();
        String sign = null;
        Matcher m = Pattern.compile("^birthday:(\\S+)\\s*").matcher(text);
        if (m.find()) {
            LocalDate date = parse(m.group(1));
            sign = date == null ? null : sign(date);
            text = text.substring(m.end());
        }
        int words = text.isEmpty() ? 0 : text.split("\\s+").length;
        StringBuilder reply = new StringBuilder("As your ").append(role.isEmpty() ? "assistant" : role.replace('_', ' '))
                .append(", I read your ").append(words).append("-word question \"").append(text).append("\".");
        if (sign != null) {
            reply.append(" For a ").append(sign).append(" the answer depends on your own pace.");
        }
        return reply.toString();
    }

    private static LocalDate parse(String birthday) {
        Matcher m = BIRTHDAY.matcher(birthday == null ? "" : birthday);
        if (!m.find()) return null;
        try {
            return LocalDate.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String sign(LocalDate date) {
        int month = date.getMonthValue() - 1;
        return date.getDayOfMonth() < CUSP[month] ? SIGNS[month] : SIGNS[month + 1];
    }

    private static int lifePath(String birthday) {
        int sum = 0;
        for (char c : birthday.toCharArray()) {
            if (Character.isDigit(c)) sum += c - '0';
        }
        while (sum > 9) {
            sum = sum / 10 + sum % 10;
        }
        return sum;
    }
}
