/*
 * Builds the contact picker from one query of phone numbers sorted by sort key, grouping the rows
 * into letter sections in a single pass. letterIndex, sectionLabels and sectionPositions record
 * where each section begins. The adapter takes the labels and positions for its headers, and
 * ContactIndexListener is given the page, and with it letterIndex.
 */
package com.torroren.customer.activity;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.LayoutInflater;

import com.torroren.customer.R;
import com.torroren.customer.view.BladeView;
import com.torroren.customer.view.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.adapter.ContactAdapter;

/**
 * 选择联系人: the phone's contacts in sections by the first letter of their sort key ("#" for the
 * rest); touching a letter on the right jumps to its section, and a tap returns the contact as
 * event 13.
 */
public class ContactActivity extends BaseActivity {

	private static final String SORT_KEY = "sort_key";

	/** First row of each letter's section. */
	Map<String, Integer> letterIndex = new HashMap<String, Integer>();
	PinnedHeaderListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact);
		initTitleBar();
		titleView.setText("选择联系人");

		ArrayList<ContentValues> contacts = new ArrayList<ContentValues>();
		List<String> sectionLabels = new ArrayList<String>();
		List<Integer> sectionPositions = new ArrayList<Integer>();
		// Each row is one phone number, so a contact with two numbers appears twice; the localized
		// collation sets the order of the sections.
		Cursor cursor = getContentResolver().query(Phone.CONTENT_URI,
				new String[] { Phone.DISPLAY_NAME, Phone.NUMBER, SORT_KEY }, null, null,
				SORT_KEY + " COLLATE LOCALIZED asc");
		while (cursor != null && cursor.moveToNext()) {
			ContentValues contact = new ContentValues();
			contact.put("name", cursor.getString(0));
			contact.put("number", cursor.getString(1));
			String key = cursor.getString(2);
			// Only the first character counts, upper-cased: a key "zhang" goes under Z, while a
			// null or empty key, a digit or a symbol falls to #.
			String letter = key == null || key.isEmpty() ? "#" : key.substring(0, 1).toUpperCase();
			if (letter.charAt(0) < 'A' || letter.charAt(0) > 'Z') {
				letter = "#";
			}
			// A letter is recorded only at its first contact, at the row index that contact is
			// about to take; with three A contacts already added, the first B maps to 3.
			if (!letterIndex.containsKey(letter)) {
				letterIndex.put(letter, contacts.size());
				sectionLabels.add(letter);
				sectionPositions.add(contacts.size());
			}
			contacts.add(contact);
		}
		// Closed after the loop; the ContentValues hold the data the list needs.
		if (cursor != null) {
			cursor.close();
		}

		listView = findViewById(R.id.contact_list);
		ContactAdapter adapter = new ContactAdapter(this, contacts, sectionLabels, sectionPositions);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(adapter);
		listView.setPinnedHeader(LayoutInflater.from(this).inflate(R.layout.contact_list_header, listView, false));
		listView.setOnItemClickListener(new ContactItemClickListener(this, contacts));
		((BladeView) findViewById(R.id.contact_letters)).setOnLetterChangedListener(new ContactIndexListener(this));
	}
}
