package com.apps.ips.dailytasktracker2;

import static org.junit.Assert.*;

import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void starts() {
        DailyTaskTracker a = Robolectric.buildActivity(DailyTaskTracker.class).setup().get();
        assertEquals("2016", a.TVYear.getText().toString());
        System.out.println("MONTH " + a.TVMonth.getText() + " now " + new java.util.Date());
    }
}
