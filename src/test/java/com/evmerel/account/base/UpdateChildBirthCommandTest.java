/*
 * Maps the command service intent to the in-process AccountAppCommandService through Robolectric's
 * bindService registry. UpdateChildBirthByParentCommand then sends a real Bundle that the service
 * records, and the service's reply goes back through the callback the command registered.
 * sendUpdate runs one command and returns the bundle it sent. Each case answers that bundle with a
 * status and then checks either the started activity or the listener codes. The shared service
 * keeps commands from earlier cases, which is why sendUpdate reads the last one.
 */
package com.evmerel.account.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;


import com.evmerel.account.aidl.CommandCallBack;
import com.evmerel.account.aidl.CommandServiceAIDL;
import com.evmerel.account.base.resultreceiver.UpdateChildBirthResultReceiver;
import com.evmerel.account.base.utils.AccountBaseLib;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * A parent changes a child's birthday (the app's child birthday screens call
 * BBKAccountManager.updateChildBirthByParent, which runs this command): the command goes to the
 * account app's command service, and its answer comes back to the listener or opens the birthday
 * check.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateChildBirthCommandTest {
    /** The account app's command service, as the test plays it. */
    static class AccountAppCommandService extends CommandServiceAIDL.Stub {
        /**
         * Every bundle passed to doCommand, in arrival order. Nothing clears it, so callers read
         * its last element.
         */
        final List<Bundle> commands = new ArrayList<>();
        /**
         * Set when the command side registers. answer may only be called after that, since it
         * replies through this callback.
         */
        CommandCallBack callBack;
        /**
         * The package given at registration, sent back as the first argument of onResult.
         */
        String caller;

        @Override
        public void registerCommandCallBack(String packageName, CommandCallBack callBack) {
            this.caller = packageName;
            this.callBack = callBack;
        }

        @Override
        public void doCommand(String packageName, Bundle commands) {
            this.commands.add(commands);
        }

        /**
         * Builds a reply that copies commandID and commandType from the sent command, so the reply
         * matches that command. It adds stat, msg and a data bundle that may be null.
         */
        void answer(Bundle command, int stat, String msg, Bundle data) throws Exception {
            Bundle reply = new Bundle();
            reply.putString("commandID", command.getString("commandID"));
            reply.putString("commandType", command.getString("commandType"));
            reply.putInt("stat", stat);
            reply.putString("msg", msg);
            reply.putBundle("data", data);
            callBack.onResult(caller, reply);
        }
    }

    // One service for the class: the command service manager keeps its connection for the process.
    private static final AccountAppCommandService service = new AccountAppCommandService();
    private final List<AccountSDKRspCode> codes = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AccountBaseLib.init(app);
        // The mapping applies only to an intent with this action and package, which is what the
        // command has to bind with to reach the service.
        Intent intent = new Intent("com.evmerel.account.commandService").setPackage("com.evmerel.account");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName("com.evmerel.account", "CommandService"), service);
        // A started activity is needed because an accepted update opens the birthday check from
        // it, and its shadow records that start.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private Bundle sendUpdate() {
        new UpdateChildBirthByParentCommand(activity, "child-openid", "2015-06-01",
                (code, data) -> codes.add(code)).execute();
        // Idling lets the service connection and any queued sending run before the service's list
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        Bundle sent = service.commands.get(service.commands.size() - 1);
        assertEquals("updateChildBirthByParent", sent.getString("commandType"));
        assertEquals("child-openid", sent.getString("BUNDLE_KEY_CHILD_OPENID"));
        return sent;
    }

    @Test
    public void anAcceptedUpdateOpensTheBirthdayCheckWithAResultReceiver() throws Exception {
        Bundle sent = sendUpdate();
        Bundle data = new Bundle();
        data.putBoolean("BUNDLE_KEY_REAL_NAME", true);
        // Status 0 with the real-name flag set in data is the answer that opens the birthday
        // check.
        service.answer(sent, 0, "ok", data);
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals("bbkaccount://account.evmerel.com/birthDialog", opened.getDataString());
        // only the account app may open it and answer its result receiver
        assertEquals("com.evmerel.account", opened.getPackage());
        assertEquals("2015-06-01", opened.getStringExtra("BUNDLE_KEY_BIRTH"));
        Bundle extra = opened.getBundleExtra("BUNDLE_KEY_BIRTH_EXTRA_BUNDLE");
        // The receiver was parcelled inside the extra bundle, so that bundle needs a class loader
        // that knows the receiver class before getParcelable can rebuild it.
        extra.setClassLoader(UpdateChildBirthResultReceiver.class.getClassLoader());
        assertNotNull(extra.getParcelable("BUNDLE_KEY_RESULT_RECEIVER"));
        // Acceptance gives the listener no code; the birthday check is opened instead.
        assertEquals(0, codes.size());
    }

    @Test
    public void aRefusalReachesTheListenerAndOpensNothing() throws Exception {
        Bundle sent = sendUpdate();
        // A non-zero status with no data is passed through as it came: its code and message both
        // reach the listener.
        service.answer(sent, 20001, "not the family organizer", null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, codes.size());
        assertEquals(20001, codes.get(0).code);
        assertEquals("not the family organizer", codes.get(0).msg);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
