package com.syvorio.gastank.pda.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.syvorio.gastank.pda.StandInApp;
import com.syvorio.gastank.pda.base.DLHEnvironment;
import com.syvorio.gastank.pda.engine.DLHService;
import com.syvorio.gastank.pda.factory.model.EstablishArchivesModelEnum;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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

        assertEquals("00000", DLHEnvironment.getCurrentUser(main).getTenantCode());
        assertFalse(DLHService.getCZJZList(main).isEmpty());
        assertFalse(DLHService.getGGXHList(main).isEmpty());
        assertNotNull(main.findViewById(com.syvorio.gastank.pda.R.id.bt_jd));
    }
}
