/*
 * Each case initialises AccountBaseLib on the Robolectric application and then calls one
 * account-base entry point directly. It supplies the answer a remote side would give: a JSON
 * string to a listener, a sorted map to convert, or a bundle to route. Results are collected into
 * lists through lambdas. They are read only after the main looper is idled, so any callback queued
 * there has run.
 */
package com.evmerel.account.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import com.evmerel.account.base.manager.GetAccountInfoAidlManager;
import com.evmerel.account.base.manageroversea.OverSeaGetAccountInfoAidlManager;
import com.evmerel.account.base.router.JumpToAccountImp;
import com.evmerel.account.base.router.RouterConstants;
import com.evmerel.account.base.utils.AccountBaseLib;
import com.evmerel.account.base.utils.AccountUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * The account base's plain paths: signing out with no system account, turning a sorted map into
 * JSON, opening the family list from the app, a password check that ends a token validation, a
 * failed open-token validation, and the overseas account answer.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountBasePlainPathsTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Robolectric gives every case a new application, so initialisation is repeated before
        // each one.
        AccountBaseLib.init(app);
    }

    @Test
    public void clearingWithNoSystemAccountStillEmptiesTheCache() {
        AccountInfoCache.getInstance().put("openid", "parent-openid");

        // No system account exists here, yet the openid put into the cache above must still be
        // gone afterwards.
        AccountInfoSysAppImpl.clearAccount();

        assertNull(AccountInfoCache.getInstance().get("openid"));
    }

    @Test
    public void aSortedMapBecomesJson() throws Exception {
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("stat", "200");
        map.put("openid", "parent-openid");

        // The result is typed as Object and is cast to JSONObject to read a field. TreeMap hands
        // the keys over in sorted order, openid before stat.
        Object json = AccountUtils.jsonEnclose(map);

        assertNotNull(json);
        assertEquals("parent-openid", ((JSONObject) json).getString("openid"));
    }

    @Test
    public void theFamilyListOpensFromTheApplicationContext() {
        Bundle bundle = new Bundle();
        bundle.putInt(RouterConstants.JUMP_TYPE, RouterConstants.JUMP_TYPE_FAMILY_LIST_PAGE);

        // The application is passed rather than an activity. The shadow application records the
        // started intent, whose action names the family group list.
        new JumpToAccountImp().jumpToAccountActivity(app, bundle);

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals("com.evmerel.account.FAMILY_GROUP_LIST", opened.getAction());
    }

    @Test
    public void aPasswordCheckThatSucceedsReportsSuccess() {
        List<AccountSDKRspCode> codes = new ArrayList<>();
        ValidateTokenCommand command = new ValidateTokenCommand("client", "scene", null,
                (code, data) -> codes.add(code));
        // No token is cached yet, so the token comes from the account service afterwards.
        assertTrue(TextUtils.isEmpty(AccountManagerHolder.getInstance().getvivoTokenNew()));

        // Sends the password verification result straight to the command's listener. Then the
        // account-info answer carrying a new token goes to each listener registered with
        // AccountInfoAidlManager, so the token the command lacked comes from that answer.
        command.verifyListener.onPasswordInfoVerifyResult("{\"stat\":-1,\"msg\":\"ok\"}");
        // The listeners are copied first, so a listener that unregisters itself while handling the
        // answer cannot break the loop.
        for (OnAccountInfoRemouteResultListener listener
                : new ArrayList<>(AccountInfoAidlManager.getInstance().listeners)) {
            listener.onAccountInfoResult("{\"stat\":\"200\",\"vivotoken\":\"new-token\"}");
        }
        shadowOf(Looper.getMainLooper()).idle();

        // A single callback, so the password result and the token answer together end in one
        // report.
        assertEquals(1, codes.size());
        assertEquals(200, codes.get(0).code);
    }

    @Test
    public void aFailedOpenTokenValidationReportsItsStatAsJson() throws Exception {
        SysAppOpenTokenPresenter presenter = new SysAppOpenTokenPresenter();
        List<String> results = new ArrayList<>();
        // The presenter's listener field is set directly, so every JSON string it reports goes
        // into results.
        presenter.resultListener = results::add;

        // An error with code 0 and no payload still produces a JSON string, with stat 13.
        presenter.onError(0, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, results.size());
        assertEquals(13, new JSONObject(results.get(0)).getInt("stat"));
    }

    @Test
    public void anOverseasAnswerDeliversTheOpenToken() throws Exception {
        GetAccountInfoAidlManager manager = new OverSeaGetAccountInfoAidlManager();
        List<String> results = new ArrayList<>();
        manager.registeonAccountInfoRemouteResultListeners(results::add);

        // The answer has the overseas shape, with the open token nested under data. The listener
        // still receives a JSON string with openToken at its top level.
        manager.doResponse(300, "{\"stat\":200,\"data\":{\"openToken\":\"open-token\"}}",
                "parent-openid", "parent", "token");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, results.size());
        assertEquals("open-token", new JSONObject(results.get(0)).getString("openToken"));
    }
}
