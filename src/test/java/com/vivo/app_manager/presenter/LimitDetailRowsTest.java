package com.vivo.app_manager.presenter;

import static org.junit.Assert.assertEquals;

import com.vivo.app_manager.activity.AppLimitTimeConfirmFragment;
import com.vivo.app_manager.util.AppManagerUtilsKt;
import com.vivo.common.bean.LimitContents;
import com.vivo.common.bean.LimitInfo;
import com.vivo.common.database.AppDatabase;
import com.vivo.common.database.entity.TimeLimitDO;
import com.vivo.common.database.repository.TimeLimitRepository;
import com.vivo.common.manager.MinorGuideManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The limit rules kept on the phone: the limit page keeps the server's rules last first, and the
 * detail page edits or deletes the row of the rule at its place in the shown list.
 */
@RunWith(RobolectricTestRunner.class)
public class LimitDetailRowsTest {
    private static final String CHILD = "rows-child";

    /** Room refuses the main thread, as on a device. */
    private static <T> T offMain(Callable<T> block) throws Exception {
        return Executors.newSingleThreadExecutor().submit(block).get();
    }

    /** Runs one of the presenter's suspend steps to its end (none of them suspends). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void step(Function1<Continuation<? super Unit>, Object> step) throws Exception {
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> step.invoke((Continuation) c));
    }

    private static LimitContents rule(int eventId, long limitTime) {
        List<LimitInfo> apps = new ArrayList<>();
        apps.add(new LimitInfo(1, "", 0, "com.example.app" + eventId, "App" + eventId, 0, 0L, null, 0, 1));
        return new LimitContents(apps, eventId, 1, limitTime, 0, 0, 0, -1, 0, 0, "");
    }

    private static long limitTimeOf(List<TimeLimitDO> rows, int eventId) {
        return rows.stream().filter(r -> r.getEventId() == eventId).findFirst().map(r -> (long) r.getLimitTime()).orElse(-1L);
    }

    @Test
    public void anEditedOrDeletedRuleChangesItsOwnRow() throws Exception {
        MinorGuideManager.Companion.getInstance().exitGuide();
        TimeLimitRepository rows = TimeLimitRepository.Companion.getInstance(AppDatabase.Companion.getInstance().timeLimitDao());
        // the page shows rules 10 then 11, and keeps them as AppTimeLimitOutPresenter does: last first
        offMain(() -> {
            rows.insertTimeLimit(AppManagerUtilsKt.toTimeLimit(rule(11, 60_000L), CHILD));
            rows.insertTimeLimit(AppManagerUtilsKt.toTimeLimit(rule(10, 60_000L), CHILD));
            return null;
        });
        AppLimitTimeConfirmFragment page = new AppLimitTimeConfirmFragment();
        page.setChildAccount(CHILD);
        LimitDetailPresenter presenter = new LimitDetailPresenter(page);

        // the first shown rule gets two minutes (not signed in, its request gets no answer)
        List<TimeLimitDO> edited = offMain(() -> {
            step(presenter::initCache);
            step(c -> presenter.modifyLimitDetail(rule(10, 120_000L), LimitDetailPresenter.MODIFY, 0, c));
            return rows.queryCurrentAllDataAscOrder(CHILD);
        });
        assertEquals(120_000L, limitTimeOf(edited, 10));
        assertEquals(60_000L, limitTimeOf(edited, 11));

        // the second shown rule is deleted
        List<TimeLimitDO> left = offMain(() -> {
            step(c -> presenter.modifyLimitDetail(rule(11, 60_000L), LimitDetailPresenter.DELETE, 1, c));
            return rows.queryCurrentAllDataAscOrder(CHILD);
        });
        assertEquals(1, left.size());
        assertEquals(10, left.get(0).getEventId());
        // the database outlasts the test: leave no rule for the next one
        offMain(() -> {
            rows.deleteTimeLimit(left.get(0).getId());
            return null;
        });
    }
}
