package cn.bravidor.www.nggf.ui.Activity;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.bravidor.www.nggf.TestSupport;
import cn.bravidor.www.nggf.app.App;
import cn.bravidor.www.nggf.ui.Activity.v2.HomeActivityPhone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() throws Exception {
        App.mGUID = null;
        TestSupport.startServer();
    }

    @After
    public void tearDown() {
        TestSupport.stopServer();
    }

    @Test
    public void accountLoginReachesHome() throws Exception {
        Intent next = TestSupport.logIn();
        assertEquals(HomeActivityPhone.class.getName(), next.getComponent().getClassName());
        assertNotNull(App.mGUID);
    }
}
