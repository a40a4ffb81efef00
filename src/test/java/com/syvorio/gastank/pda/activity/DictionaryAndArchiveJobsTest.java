package com.syvorio.gastank.pda.activity;

import static com.syvorio.gastank.pda.StandInApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.StandInApp;
import com.syvorio.gastank.pda.activity.v52029.ArchiveSyncActivity;
import com.syvorio.gastank.pda.base.DLHEnvironment;
import com.syvorio.gastank.pda.factory.model.EstablishArchivesModelEnum;
import com.syvorio.gastank.pda.models.SCCJInfo;
import com.syvorio.standin.chip.StandInCard;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** Dictionary configuration, clearing an archive, archive sync (tenant 00000). */
@RunWith(RobolectricTestRunner.class)
public class DictionaryAndArchiveJobsTest {
    private StandInApp app;

    @Before
    public void startServer() throws Exception {
        app = new StandInApp();
    }

    @After
    public void stopServer() {
        app.stop();
    }

    /** The server's archives of the chip in every tenant, cleared ones too. */
    private List<JSONObject> tanksOf(String xpbm) {
        // The match ignores letter case, so a chip code stored in either case still matches. Order
        // follows the server list, so in the sync test get(1) is the archive added second.
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject t : ToolJobs.serverList(app, "tanks")) {
            if (xpbm.equalsIgnoreCase(t.getString("xpbm"))) {
                out.add(t);
            }
        }
        return out;
    }

    /** Picks an item of the app's choice dialog shown last and presses its positive button ("添加"). */
    private static void choose(int item) {
        // The dialog appears asynchronously, so the wait needs the latest dialog showing and its
        // list inflated before a row can be clicked.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.select_dialog_listview) != null);
        Dialog d = ShadowDialog.getLatestDialog();
        ListView items = d.findViewById(R.id.select_dialog_listview);
        // performItemClick selects the row, button1 confirms it, and idling the main looper runs
        // the callbacks that follow.
        items.performItemClick(null, item, item);
        d.findViewById(R.id.button1).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        // Returns an empty list while no adapter is set, and each row is compared by
        // String.valueOf of its item.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            out.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        return out;
    }

    /** "数据同步" on the dictionary screen: the splash screen syncs and opens the main screen. */
    private static MainActivity sync(ConfigDictionaryActivity config) {
        // The splash screen performs the sync. Once it has started its next activity, the sync is
        // over and that activity is the new main menu.
        Activity splash = StandInApp.open(config, R.id.btn_synchronous);
        await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return StandInApp.next(splash);
    }

    /**
     * After the first search result is added, the manufacturer must appear in three places: at
     * once in the factory list, in DLHEnvironment's manufacturer data after sync, and in a freshly
     * opened factory screen.
     */
    @Test
    public void anAddedManufacturerShowsAfterTheNextDictionarySync() {
        MainActivity main = ToolJobs.start(app, EstablishArchivesModelEnum.PDA_NFC);
        ToolJobs.drawer(main, 1);
        ConfigDictionaryActivity config = StandInApp.next(main);
        ConfigFactoryActivity factory = StandInApp.open(config, R.id.btn_sccj);
        ToolJobs.type(factory, R.id.et_factory, "北方");
        ToolJobs.click(factory, R.id.btn_check);
        choose(0);
        ListView list = factory.findViewById(R.id.lv_factory);
        await(() -> rows(list).contains("北方钢瓶有限公司"));

        MainActivity after = sync(config);
        List<String> names = new ArrayList<>();
        for (SCCJInfo info : DLHEnvironment.getSCCJData()) {
            names.add(info.getName());
        }
        assertTrue(names.contains("北方钢瓶有限公司"));
        ToolJobs.drawer(after, 1);
        ConfigDictionaryActivity again = StandInApp.next(after);
        ConfigFactoryActivity reopened = StandInApp.open(again, R.id.btn_sccj);
        assertTrue(rows(reopened.findViewById(R.id.lv_factory)).contains("北方钢瓶有限公司"));
    }

    @Test
    public void stationsAreAddedOnceAndOnlyForChineseNames() {
        MainActivity main = ToolJobs.start(app, EstablishArchivesModelEnum.PDA_NFC);
        ToolJobs.drawer(main, 1);
        ConfigDictionaryActivity config = StandInApp.next(main);
        ConfigStationActivity station = StandInApp.open(config, R.id.btn_jczd);

        // A name with no Chinese characters, such as JC03, is refused with a toast before any
        // choice dialog appears.
        ToolJobs.type(station, R.id.et_station, "JC03");
        ToolJobs.click(station, R.id.btn_check);
        assertEquals("请输入正确的检测站名称", ToolJobs.toast());

        ToolJobs.type(station, R.id.et_station, "检验");
        ToolJobs.click(station, R.id.btn_check);
        choose(0); // 城东气瓶检验站, in the tenant's dictionary already
        ToolJobs.awaitDialog("已包含该检测站，请重选");

        // Choosing a station the dictionary already holds raises a dialog instead of adding it, so
        // the search is run again to pick the second result.
        ToolJobs.click(station, R.id.btn_check);
        choose(1); // 南郊气瓶检验中心
        ListView list = station.findViewById(R.id.lv_station);
        await(() -> rows(list).contains("南郊气瓶检验中心"));
        MainActivity after = sync(config);
        assertTrue(DLHEnvironment.getJCZData().stream().anyMatch(j -> "南郊气瓶检验中心".equals(j.getName())));
    }

    /**
     * Clearing runs on card presentation alone. The server archive stays in the list with delflag
     * 1 and store 0001 recorded, while ToolJobs.query no longer returns it.
     */
    @Test
    public void clearingAnArchiveFromItsChipRemovesItFromTheServer() {
        MainActivity main = ToolJobs.start(app, EstablishArchivesModelEnum.PDA_NFC);
        StandInCard card = ToolJobs.filedCard(51, "CL0000051");
        ToolJobs.drawer(main, 13);
        XHClearArchiveActivity clear = StandInApp.next(main);

        card.present(clear);
        ToolJobs.awaitToast("清档成功1个");
        JSONObject tank = tanksOf(ToolJobs.chipOf(card)).get(0);
        assertEquals(1, tank.getIntValue("delflag"));
        assertEquals("0001", tank.getString("clearRecordStoreId"));
        assertNull(ToolJobs.query("xpbm", ToolJobs.chipOf(card)));
    }

    /**
     * The foreign card's archive is filed under another enterprise, so presenting it is refused. A
     * typed unknown code then gets the no-files dialog, and the archive's delflag stays 0.
     */
    @Test
    public void clearingRefusesAnotherEnterprisesChipAndAnUnknownCode() {
        MainActivity main = ToolJobs.start(app, EstablishArchivesModelEnum.PDA_NFC);
        StandInCard foreign = ToolJobs.foreignCard(52, "CL0000052");
        ToolJobs.fileArchive(com.syvorio.gastank.pda.common.Constants.JD_ANGLE_VALVE, "CL0000052",
                ToolJobs.chipOf(foreign), "00000", "000000000000");
        ToolJobs.drawer(main, 13);
        XHClearArchiveActivity clear = StandInApp.next(main);

        foreign.present(clear);
        ToolJobs.awaitToast(clear.getString(R.string.operation_enterprise_mismatching));
        ToolJobs.type(clear, R.id.et_gpbh, "CL0000099");
        ToolJobs.click(clear, R.id.btn_gpcheck);
        ToolJobs.awaitDialog(clear.getString(R.string.no_files));
        assertEquals(0, tanksOf(ToolJobs.chipOf(foreign)).get(0).getIntValue("delflag"));
    }

    /**
     * Presenting the chip on the sync screen copies its archive to the chosen organisation. The
     * chip then has two archives, the second in tenant 52013 with the same cylinder code, and a
     * sync record names 00000 as its source.
     */
    @Test
    public void anArchiveReadFromItsChipIsSyncedToTheChosenOrganisation() {
        MainActivity main = ToolJobs.start(app, EstablishArchivesModelEnum.PDA_NFC);
        StandInCard card = ToolJobs.filedCard(53, "SY0000053");
        ArchiveSyncActivity sync = StandInApp.open(main, R.id.archiveSyncLl);
        ToolJobs.awaitServerTime(sync);
        // The card is presented only after the screen has its server time and has shown a target
        // site.
        await(() -> !ToolJobs.text(sync, R.id.syncSiteNameTv).isEmpty());

        card.present(sync);
        await(() -> "1".equals(ToolJobs.text(sync, R.id.syncCountTv)));
        List<JSONObject> tanks = tanksOf(ToolJobs.chipOf(card));
        assertEquals(2, tanks.size());
        assertEquals("52013", tanks.get(1).getString("tenantCode"));
        assertEquals("SY0000053", tanks.get(1).getString("gpbm"));
        assertEquals("00000", ToolJobs.serverList(app, "syncRecords").get(0).getString("fromTenant"));
    }

    @Test
    public void anArchiveOverdueForInspectionIsNotSynced() {
        MainActivity main = ToolJobs.start(app, EstablishArchivesModelEnum.PDA_NFC);
        StandInCard card = ToolJobs.filedCard(54, "SY0000054");
        // 86_400_000 ms is one day, so this sets the next inspection date two days in the past.
        // The change is made on the archive entry tanksOf returns, before the sync screen opens.
        tanksOf(ToolJobs.chipOf(card)).get(0).put("xcjysj", System.currentTimeMillis() - 2 * 86_400_000L);
        ArchiveSyncActivity sync = StandInApp.open(main, R.id.archiveSyncLl);
        ToolJobs.awaitServerTime(sync);
        await(() -> !ToolJobs.text(sync, R.id.syncSiteNameTv).isEmpty());

        card.present(sync);
        ToolJobs.awaitDialog(sync.getString(R.string.need_be_inspected));
        // The count stays 0 and no sync record is written.
        assertEquals("0", ToolJobs.text(sync, R.id.syncCountTv));
        assertTrue(ToolJobs.serverList(app, "syncRecords").isEmpty());
    }

    @Test
    public void withoutSyncOrganisationsTheSyncScreenOffersARetry() {
        MainActivity main = ToolJobs.start(app, EstablishArchivesModelEnum.PDA_NFC);
        List<JSONObject> orgs = ToolJobs.serverList(app, "syncOrgs");
        // The seeded organisations are kept aside and the list is emptied, so the screen opens
        // with none. They are put back before the dialog's retry button is pressed, and the retry
        // must then load the seeded site name.
        List<JSONObject> seeded = new ArrayList<>(orgs);
        orgs.clear();
        ArchiveSyncActivity sync = StandInApp.open(main, R.id.archiveSyncLl);
        await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            android.widget.TextView t = d == null ? null : d.findViewById(R.id.mgbox_content_txt);
            return t != null && d.isShowing() && "无档案同步机构".contentEquals(t.getText());
        });

        orgs.addAll(seeded);
        ShadowDialog.getLatestDialog().findViewById(R.id.mgbox_lbt).performClick();
        await(() -> "西南燃气档案同步站".equals(ToolJobs.text(sync, R.id.syncSiteNameTv)));
    }
}
