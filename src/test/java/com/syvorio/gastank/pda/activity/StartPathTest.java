/*
 * Drives the app from a fresh server through the filing-mode choice and login to the main menu,
 * then checks the seeded user's tenant, the two synced dictionary lists, the menu texts and
 * visibility, and the drawer titles. It ends by pressing the filing button and checking which
 * screen it starts. @Before builds a new StandInApp for each test and @After stops it, so no state
 * carries between runs.
 */
package com.syvorio.gastank.pda.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.StandInApp;
import com.syvorio.gastank.pda.base.DLHEnvironment;
import com.syvorio.gastank.pda.engine.DLHService;
import com.syvorio.gastank.pda.entity.LeftMenu;
import com.syvorio.gastank.pda.factory.model.EstablishArchivesModelEnum;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartPathTest {
    private StandInApp app;

    @Before
    public void startServer() throws Exception {
        app = new StandInApp();
    }

    @After
    public void stopServer() {
        app.stop();
    }

    @Test
    public void seededUserLogsInSyncsTheDictionariesAndReachesTheMainMenu() {
        EstablishArchivesModelEnum mode = EstablishArchivesModelEnum.PDA_NFC;
        StandInApp.chooseMode(mode.getType(), mode.getName());
        MainActivity main = app.toMain();

        // "00000" is the tenant code the seeded user logs in with; the drawer menu asserted below
        // is that tenant's.
        assertEquals("00000", DLHEnvironment.getCurrentUser(main).getTenantCode());
        // Non-empty lists show the sync after login stored both dictionaries where DLHService
        // reads them.
        assertFalse(DLHService.getCZJZList(main).isEmpty());
        assertFalse(DLHService.getGGXHList(main).isEmpty());
        assertNotNull(main.findViewById(com.syvorio.gastank.pda.R.id.bt_jd));

        // the menu of tenant 00000 with permissions 1-9 in the PDA mode
        assertEquals(main.getString(R.string.release_cylinder), ((TextView) main.findViewById(R.id.bdOrcz_tv)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.bt_lp).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.archiveSyncLl).getVisibility());
        assertEquals(mode.getName(), ((TextView) main.findViewById(R.id.tv_model)).getText().toString());
        ListView drawer = main.findViewById(R.id.lv_left);
        List<String> items = new ArrayList<>();
        // Collects the LeftMenu titles in adapter order, so the list equality below checks both
        // the order and the count of all eleven items.
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            items.add(((LeftMenu) drawer.getAdapter().getItem(i)).getTitle());
        }
        assertEquals(Arrays.asList("生产方式", "字典配置", "阀门选型", "生产管理流程", "条码工具", "更换芯片", "产权转移",
                "异常瓶审核", "钢瓶踪迹", "清档", "关于"), items);
        main.findViewById(R.id.bt_jd).performClick();
        // The click may post work to the main thread; idling the looper runs it before the started
        // intent is read.
        ShadowLooper.idleMainLooper();
        // getNextStartedActivity also consumes the intent it returns.
        assertEquals(CreateCylinderFileActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
