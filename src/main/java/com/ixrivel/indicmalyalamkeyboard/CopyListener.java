/*
 * An accessibility service whose event callbacks do nothing; its work is done by a clipboard
 * listener added in onCreate and removed in onDestroy. Each new primary clip has its first item
 * turned to text, trimmed and looked up in a word store over the app database, and a found word is
 * shown with its meaning in a long toast.
 */
package com.ixrivel.indicmalyalamkeyboard;

import android.accessibilityservice.AccessibilityService;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Toast;

import unnamed.DatabaseHelper;
import unnamed.SqliteWordStore;
import unnamed.WordEntry;
import unnamed.WordStore;

/**
 * Watches the clipboard; when a word of the dictionary is copied its meaning is shown.
 */
public class CopyListener extends AccessibilityService implements ClipboardManager.OnPrimaryClipChangedListener {

	private ClipboardManager clipboard;
	private WordStore store;

	@Override
	public void onCreate() {
		super.onCreate();
		// The store is made before the listener is added, so onPrimaryClipChanged never runs with
		// it null.
		store = new SqliteWordStore(new DatabaseHelper(this).getDatabase());
		clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.addPrimaryClipChangedListener(this);
	}

	@Override
	public void onDestroy() {
		clipboard.removePrimaryClipChangedListener(this);
		super.onDestroy();
	}

	@Override
	public void onPrimaryClipChanged() {
		ClipData clip = clipboard.getPrimaryClip();
		if (clip == null || clip.getItemCount() == 0) {
			return;
		}
		CharSequence text = clip.getItemAt(0).coerceToText(this);
		WordEntry word = store.findWord(text.toString().trim());
		if (word != null) {
			String meaning = word.getMeaning();
			// Meanings end in a comma; it is dropped for display.
			Toast.makeText(this, word.getWord() + " : " + meaning.substring(0, meaning.length() - 1),
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onAccessibilityEvent(AccessibilityEvent event) {
	}

	@Override
	public void onInterrupt() {
	}
}
