/*
 * Before each test, Robolectric brings AppActivity through setup and the test takes the shared box
 * from Cocos2dxActivity.mMyEditText. edit() opens a session with showEditing, runs 200 ms of
 * main-looper work, checks focus and keyboard, and types "1". Each test then ends the session a
 * different way. assertEnded checks the text handed to the engine in
 * Cocos2dxHelper.sEditTextDialogResult, and checks that the box is emptied, no longer editing and
 * parked again.
 */
package com.fenlaria.mgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import java.util.concurrent.TimeUnit;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lua.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Job 11: the engine edits text through the shared box that AppActivity made. */
@RunWith(RobolectricTestRunner.class)
public class MyEditTextTest {
	private MyEditText box;

	@Before
	public void start() {
		Robolectric.buildActivity(AppActivity.class).setup();
		box = Cocos2dxActivity.mMyEditText;
	}

	private void edit(String text, int mode, int flag, int returnType, int maxLength) {
		box.showEditing(text, mode, flag, returnType, maxLength);
		// Robolectric runs work posted to the main thread only when its looper is idled; without
		// this step, focus and keyboard might not yet be seen.
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		assertTrue(box.hasFocus());
		assertTrue(keyboardShown());
		// Plays the part of typing: the expected result is the start text plus "1", e.g. "abc"
		// gives "abc1".
		box.append("1");
	}

	private boolean keyboardShown() {
		return shadowOf((InputMethodManager) box.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
				.isSoftInputVisible();
	}

	private void assertEnded(String typed) {
		assertEquals(typed, Cocos2dxHelper.sEditTextDialogResult);
		assertFalse(box.isEditing());
		assertFalse(keyboardShown());
		assertEquals("", box.getText().toString());
		// -10000 is the same margin AppActivityTest sees right after onCreate, so ending a session
		// puts the box back where it began.
		assertEquals(-10000, ((FrameLayout.LayoutParams) box.getLayoutParams()).leftMargin);
	}

	@Test
	public void showEditingFillsAndFocusesTheBoxAndDoneEndsIt() {
		box.resetPosition(10, 20, 300, 40);
		// Mode 2, flag 1, returnType 1 and maxLength 5 together give signed numbers with no
		// suggestions, IME action DONE, and a first filter that limits length to 5.
		edit("abc", 2, 1, 1, 5);
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) box.getLayoutParams();
		assertEquals(10, lp.leftMargin);
		assertEquals(300, lp.width);
		assertEquals(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED
				| InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS, box.getInputType());
		assertEquals(EditorInfo.IME_ACTION_DONE, box.getImeOptions() & EditorInfo.IME_MASK_ACTION);
		assertEquals(5, ((InputFilter.LengthFilter) box.getFilters()[0]).getMax());
		assertEquals("abc1", box.getText().toString());
		// DONE from the keyboard is the first of three ways a session ends.
		box.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEnded("abc1");
	}

	@Test
	public void enterKeyDownAndBackKeyUpEndEditing() {
		// Mode 0 with flag 0 gives multi-line password text and returnType 4 gives GO. maxLength 0
		// leaves no filter at all rather than a zero-length one.
		edit("x", 0, 0, 4, 0);
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE
				| InputType.TYPE_TEXT_VARIATION_PASSWORD, box.getInputType());
		assertEquals(EditorInfo.IME_ACTION_GO, box.getImeOptions() & EditorInfo.IME_MASK_ACTION);
		assertEquals(0, box.getFilters().length);
		// Enter ends the session on key down; no up event is needed.
		box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertEnded("x1");

		// A second session on the same box shows that ending left it reusable; mode 6 with flag 2
		// gives capitalised words.
		edit("y", 6, 2, 0, 0);
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS, box.getInputType());
		// Back down is consumed, returning true, yet the session goes on; only the up event below
		// ends it.
		assertTrue(box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(box.isEditing());
		box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEnded("y1");
	}
}
