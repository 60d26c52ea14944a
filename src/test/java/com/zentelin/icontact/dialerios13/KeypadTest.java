/*
 * Drives the Keypad tab through its digit, star, hash, delete, call and add buttons and checks the
 * number display, the call intent and the number handed on to Add contact. KEYS maps a digit to
 * its button by index, so type turns "5550" into four taps. keyBackground reports which drawable
 * resource key 5's background came from, which is how the chosen keypad style is checked. The last
 * test inflates a single key view from attributes alone.
 */
package com.zentelin.icontact.dialerios13;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.zentelin.icontact.dialerios13.fragment.AddContactID12Fragment;
import com.zentelin.icontact.dialerios13.views.ShapeNumID12FrameLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Keypad tab, its key style and its key control. */
public class KeypadTest extends AppTest {

    /**
     * Index equals digit: KEYS[7] is btn_num7.
     */
    private static final int[] KEYS = {R.id.btn_num0, R.id.btn_num1, R.id.btn_num2, R.id.btn_num3, R.id.btn_num4,
            R.id.btn_num5, R.id.btn_num6, R.id.btn_num7, R.id.btn_num8, R.id.btn_num9};

    private static MainID12Activity keypad(MainID12Activity main) {
        tap(main, R.id.rdbActivityMainKeypadID12);
        return main;
    }

    private static void type(MainID12Activity main, String digits) {
        for (char c : digits.toCharArray()) {
            // c - '0' turns a digit character into its index; any non-digit would fall outside the
            // array.
            tap(main, KEYS[c - '0']);
        }
    }

    private static String display(MainID12Activity main) {
        return ((TextView) main.findViewById(R.id.txtNumberID12)).getText().toString();
    }

    private static int keyBackground(MainID12Activity main) {
        return shadowOf(main.findViewById(R.id.btn_num5).getBackground()).getCreatedFromResId();
    }

    @Test
    public void keysTypeDeleteClearCallAndAddContact() {
        MainID12Activity main = keypad(main());
        // With no style chosen, keys use numpress.
        assertEquals(R.drawable.numpress, keyBackground(main));
        type(main, "5550");
        tap(main, R.id.btn_star);
        tap(main, R.id.btn_sharp);
        assertEquals("5550*#", display(main));
        tap(main, R.id.btnDellID12);
        assertEquals("5550*", display(main));
        // A long press on delete clears the whole number, while a tap removes one character.
        main.findViewById(R.id.btnDellID12).performLongClick();
        assertEquals("", display(main));

        type(main, "123");
        tap(main, R.id.imgCallID12);
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:123", call.getDataString());
        // Placing the call also clears the display.
        assertEquals("", display(main));

        type(main, "555");
        tap(main, R.id.btnAddID12);
        assertTrue(shown(main) instanceof AddContactID12Fragment);
        assertEquals("555", ((EditText) main.findViewById(R.id.edtTelID12)).getText().toString());
    }

    @Test
    public void displayShowsTheLast15AfterDotsAndAddTakesEveryKey() {
        MainID12Activity main = keypad(main());
        type(main, "123456789012345");
        // Up to 15 digits are shown whole.
        assertEquals("123456789012345", display(main));
        tap(main, R.id.btn_num6);
        // The 16th digit makes the display "..." plus the last 15 digits, so the leading 1 drops
        // out.
        assertEquals("...234567890123456", display(main));
        type(main, "7");
        assertEquals("...345678901234567", display(main));
        tap(main, R.id.btnDellID12);
        // Deleting back to 16 digits still shows the dots; at 15 they go away.
        assertEquals("...234567890123456", display(main));
        tap(main, R.id.btnDellID12);
        assertEquals("123456789012345", display(main));

        type(main, "67");
        tap(main, R.id.btnAddID12);
        // Add receives all 17 typed digits, not the shortened display.
        assertEquals("12345678901234567", ((EditText) main.findViewById(R.id.edtTelID12)).getText().toString());
    }

    @Test
    public void keypadStylePickedInSettingsIsShownOnTheKeys() {
        prefs().edit().putInt("theme", 1).commit();
        MainID12Activity main = main();
        tap(main, R.id.rdbActivityMainSettingsID12);
        tap(main, R.id.rlKeypadID12);
        GridView grid = main.findViewById(R.id.grvKeypadID12);
        // The style grid offers five styles.
        assertEquals(5, grid.getCount());
        tapCell(grid, 1);
        settle(main);
        // Picking cell 1 stores 1 under themekeypad.
        assertEquals(1, prefs().getInt("themekeypad", -1));

        keypad(main);
        // Style 1 shows as keypad_02_id12.
        assertEquals(R.drawable.keypad_02_id12, keyBackground(main));
    }

    @Test
    public void keyControlShowsItsNumberAndUpperCaseLetters() {
        // The attribute set supplies the key's custom shapeNumber and shapeText attributes without
        // an XML layout.
        ShapeNumID12FrameLayout key = new ShapeNumID12FrameLayout(app, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.shapeNumber, "2").addAttribute(R.attr.shapeText, "abc").build());
        assertEquals("2", ((TextView) key.findViewById(R.id.btn_custom_shape)).getText().toString());
        // Lower-case "abc" comes out as "ABC".
        assertEquals("ABC", ((TextView) key.findViewById(R.id.txv_custom_shape)).getText().toString());
    }
}
