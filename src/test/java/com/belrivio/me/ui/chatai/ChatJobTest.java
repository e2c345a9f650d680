/*
 * Checks the AI chat started from the home screen's love entry. A question typed into the role's
 * screen is sent with the keyboard's send action, and a ChatFragment shows it. The test then waits
 * until the reply replaces the typing placeholder. One case expects the answer for the question,
 * while the other points the functions' URL system property at a loopback port with nothing
 * listening, so the shown text must carry the error naming that port.
 */
package com.belrivio.me.ui.chatai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belrivio.me.AppStarter;
import com.belrivio.me.R;

import localcloud.AiFunctions;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.net.ServerSocket;

/** The AI chat of a role, opened from the home screen, answered by the AI functions (or failing). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-mdpi")
public class ChatJobTest {
    private final AppStarter starter = new AppStarter();

    /**
     * Clears the URL property after each test so a redirect set by the failure case does not reach
     * later tests in the same JVM.
     */
    @After
    public void forgetFunctions() {
        System.clearProperty(AiFunctions.URL_PROPERTY);
    }

    /** Opens the love adviser from the home screen, sends the question and returns the answer shown. */
    private String ask(String question) throws InterruptedException {
        FragmentActivity activity = starter.startToHome();
        Fragment role = starter.openHomeEntry(R.id.ll_chat_love);
        assertTrue(String.valueOf(role), role instanceof ChatHomeFragment);
        EditText input = role.requireView().findViewById(R.id.requestInput);
        input.setText(question);
        // Fires the send action on the input the way the keyboard's send key would, which is what
        // moves the question to the chat screen.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        starter.run(1000);

        Fragment chat = AppStarter.topFragment(activity);
        assertTrue(String.valueOf(chat), chat instanceof ChatFragment);
        assertEquals(question, ((TextView) chat.requireView().findViewById(R.id.id_tv_question)).getText().toString());
        TextView response = chat.requireView().findViewById(R.id.id_tv_response);
        String typing = activity.getString(R.string.typing);
        // The response first shows the typing string, so the wait ends on the first change,
        // whether that is the answer or an error.
        starter.waitFor("the answer", () -> !response.getText().toString().equals(typing));
        return response.getText().toString();
    }

    @Test
    public void questionGetsTheAnswerOfTheRole() throws Exception {
        assertEquals("As your love, I read your 5-word question \"Will we travel this summer\".",
                ask("Will we travel this summer"));
    }

    @Test
    public void failedRequestShowsItsError() throws Exception {
        int port;
        // Port 0 lets the system choose a free loopback port, and closing the socket at the end of
        // the try leaves that port without a listener, so requests to it fail to connect.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = closed.getLocalPort();
        }
        System.setProperty(AiFunctions.URL_PROPERTY, "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + port);
        String answer = ask("Will we travel this summer");
        // The port number appearing in the text shows the failure message reached the screen.
        assertTrue(answer, answer.contains(String.valueOf(port)));
    }
}
