/*
 * Tests the plugin's link to its host: the host name, device id and user it reads at start, the
 * voice buttons and audit hint that depend on that user, sign-out on an expired token, the offline
 * placeholder, and how WebJopAction and ActionManage pass calls on. The host side is Host together
 * with com.evribex.app.ActionManage, whose CALLS list records each call as its name followed by
 * its string arguments; tests read it through calls(). signIn must run before a screen opens,
 * because the screen uses whatever user App holds at that time.
 */
package com.seltalio.plugin.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.evribex.app.Host;
import com.qihoo360.replugin.RePlugin;
import com.seltalio.plugin.content.bean.UserPersonalData;
import com.seltalio.plugin.httplibr.util.OSUtil;
import com.yanzhenjie.kalle.Kalle;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Arrays;
import java.util.Collections;

public class HostLinkTest extends ScreenTest {

    /**
     * The host gets this user JSON under the valid token, and App then reads it again, so a screen
     * opened afterwards sees this user.
     */
    private static void signIn(String userJson) {
        Host.setUser(Host.TOKEN, userJson);
        App.Companion.get().getUserData();
    }

    @Test
    public void pluginStartTakesTheHostsDomainDeviceAndUser() {
        Application app = RuntimeEnvironment.getApplication();
        // The news detail address is the host name followed by a fixed path, so it follows
        // whatever domain the host gives.
        assertEquals(App.Companion.get().getHostName() + "/rest/ysh/app/info/newsDetail", UrlConfig.Companion.getNewsDetail());
        // The deviceId header on Kalle's global config is the value OSUtil returns for the same
        // context.
        assertEquals(OSUtil.getDeviceId(app), Kalle.getConfig().headers.get("deviceId"));
        assertTrue(App.Companion.get().getUser().isAudit());

        // A user with a lecturerId and isAudit false shows btn_voice_or_text1 and hides the other
        // voice button.
        signIn("{\"lecturerId\":\"L1\",\"isAudit\":false}");
        MainActivity screen = open(MainActivity.class, "1");
        assertEquals(View.VISIBLE, keyboard(screen).btn_voice_or_text1.getVisibility());
        assertEquals(View.GONE, keyboard(screen).getmBtnVoiceOrText().getVisibility());
    }

    @Test
    public void withoutHostBindersTheUserStaysAndTheVoiceButtonsAsTheyAre() {
        // With no user at all, both voice buttons stay hidden.
        App.Companion.get().setUser(null);
        MainActivity screen = open(MainActivity.class, "1");
        assertEquals(View.GONE, keyboard(screen).btn_voice_or_text1.getVisibility());
        assertEquals(View.GONE, keyboard(screen).getmBtnVoiceOrText().getVisibility());

        UserPersonalData user = new UserPersonalData("", true);
        App.Companion.get().setUser(user);
        // With both global binders unregistered, a fresh App finds no host: getUserData keeps the
        // same user object and the host name is empty.
        RePlugin.unregisterGlobalBinder("hostUser");
        RePlugin.unregisterGlobalBinder("hostAppConfig");
        App bare = new App();
        bare.getUserData();
        assertSame(user, App.Companion.get().getUser());
        assertEquals("", bare.getHostName());
    }

    @Test
    public void userNotYetAuditedGetsTheAuthHint() {
        // An empty lecturerId with isAudit false makes the voice button open a hint dialog instead
        // of becoming selected.
        signIn("{\"lecturerId\":\"\",\"isAudit\":false}");
        MainActivity screen = open(MainActivity.class, "1");
        View voice = keyboard(screen).getmBtnVoiceOrText();
        assertFalse(voice.isSelected());
        click(voice);
        Dialog hint = ShadowDialog.getLatestDialog();
        // Cancel closes the dialog without any host call, and a second attempt with OK calls
        // doIntentWansxxType exactly once.
        click(hint.findViewById(R.id.btn_cancel));
        assertFalse(hint.isShowing());
        assertTrue(calls("doIntentWansxxType").isEmpty());
        click(voice);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        assertEquals(1, calls("doIntentWansxxType").size());
    }

    @Test
    public void expiredTokenSendsTheHostToSignIn() {
        // The user JSON is now paired with a token the backend does not accept, so requests fail
        // as expired; three screens each make a detail and a comment request, 3 × 2 = 6
        // doIntentOutToken calls.
        Host.setUser("no-longer-valid", Host.USER_JSON);
        open(MainActivity.class, "1");
        open(CaseActivity.class, "1");
        open(InvitationActivity.class, "1");
        assertEquals("a detail and a comment page each", 6, calls("doIntentOutToken").size());
    }

    @Test
    public void offlineShowsTheDisconnectViewUntilLoadAgainFindsTheNetwork() {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The connected network info is kept so it can be restored later, then cleared so the
        // screen opens offline.
        NetworkInfo connected = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        MainActivity screen = open(MainActivity.class, "1");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_viewDisconnect).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.ll_result).getVisibility());
        // Load again while still offline leaves the result view hidden, and the SensorsContent
        // count taken here is the baseline.
        click(screen.findViewById(R.id.tv_LoadAgain));
        assertEquals(View.GONE, screen.findViewById(R.id.ll_result).getVisibility());
        int loads = calls("SensorsContent").size();

        shadowOf(network).setActiveNetworkInfo(connected);
        click(screen.findViewById(R.id.tv_LoadAgain));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_result).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.ll_viewDisconnect).getVisibility());
        // With the network back, one more load reports exactly one more content event.
        assertEquals(loads + 1, calls("SensorsContent").size());
    }

    @Test
    public void webJopActionCallsTheHostByCodeFamily() {
        Context context = RuntimeEnvironment.getApplication();
        // Codes 4, 15 and 37 each cause one host call (doIntentCaseDetail with the id,
        // doIntentInvitationList with no id, doIntentOutToken), while codes 10 and 20 cause none,
        // so CALLS ends up holding those three in that order.
        new WebJopAction(context, 4, "9");
        new WebJopAction(context, 15, "ignored");
        new WebJopAction(context, 37, "");
        new WebJopAction(context, 10, "9");
        new WebJopAction(context, 20, "9");
        assertEquals(Arrays.asList(Arrays.asList("doIntentCaseDetail", "9"),
                Collections.singletonList("doIntentInvitationList"),
                Collections.singletonList("doIntentOutToken")), com.evribex.app.ActionManage.CALLS);
    }

    @Test
    public void actionManageFindsTheHostMethodByArgumentCount() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // initMethod finds the host method by name and argument count; a Context argument does not
        // appear in the recorded call, so doIntentMine is recorded by name alone.
        ActionManage.Companion.initMethod("SensorsPage", "p");
        ActionManage.Companion.initMethod("SensorsContent", "j", "k", "p");
        ActionManage.Companion.initMethod("SensorsCase", "j", "a", "k", "p");
        ActionManage.Companion.initMethod("doIntentMine", context);
        ActionManage.Companion.initMethod("doIntentLessonDetail", context, "3");
        ActionManage.Companion.initMethod("doIntentUserInfo", context, "5", "other");
        ActionManage.Companion.initMethod("doIntentHuatiDtl", context, "1", "n", "0");
        ActionManage.Companion.initMethod("doIntentOutToken");
        assertEquals(Arrays.asList(Arrays.asList("SensorsPage", "p"), Arrays.asList("SensorsContent", "j", "k", "p"),
                Arrays.asList("SensorsCase", "j", "a", "k", "p"), Collections.singletonList("doIntentMine"),
                Arrays.asList("doIntentLessonDetail", "3"), Arrays.asList("doIntentUserInfo", "5", "other"),
                Arrays.asList("doIntentHuatiDtl", "1", "n", "0"), Collections.singletonList("doIntentOutToken")),
                com.evribex.app.ActionManage.CALLS);
        // No SensorsPage method takes three strings, so the lookup throws NoSuchMethodException
        // instead of calling an overload with a different count.
        assertThrows(NoSuchMethodException.class, () -> ActionManage.Companion.initMethod("SensorsPage", "a", "b", "c"));
    }
}
