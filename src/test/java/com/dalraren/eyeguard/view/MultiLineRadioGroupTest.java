package com.dalraren.eyeguard.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MultiLineRadioGroupTest {

    @Test
    public void aButtonInANestedRowUnchecksTheOtherAndReports() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> calls = new ArrayList<>();
        MultiLineRadioGroup group = new MultiLineRadioGroup(activity);
        LinearLayout row = new LinearLayout(activity);
        RadioButton a = new RadioButton(activity);
        RadioButton b = new RadioButton(activity);
        row.addView(a);
        group.addView(row);
        group.addView(b);
        group.setOnCheckedChangeListener((g, checkedId) -> calls.add(checkedId == b.getId() ? "b" : "a"));
        a.performClick();
        b.performClick();
        assertFalse(a.isChecked());
        assertEquals(b.getId(), group.getCheckedRadioButtonId());
        assertEquals("[a, b]", calls.toString());
    }
}
