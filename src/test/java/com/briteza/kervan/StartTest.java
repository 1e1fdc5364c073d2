package com.briteza.kervan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shop.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private ShopServer server;

    @Before
    public void setUp() {
        server = ShopHost.startShop();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void withoutSavedLoginOpensLogin() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
    }
}
