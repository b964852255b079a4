/*
 * Checks the Database store under Robolectric: the row 1 a new store holds, updates to row 1 read
 * back through a second store on the same application, and updates aimed at an id with no row.
 */
package com.dordetix.adventure;

import static org.junit.Assert.*;

import android.database.DatabaseUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
	private Database store;

	@Before
	public void setUp() {
		// Each test opens its own store on the Robolectric application context, and tearDown
		// closes it after the test.
		store = new Database(RuntimeEnvironment.getApplication());
	}

	@After
	public void tearDown() {
		store.close();
	}

	@Test
	public void aNewStoreHoldsRowOneWithScoreZeroLevelOneAndFirstUse() {
		assertEquals(0, store.getScore(1));
		assertEquals(1, store.getLevel(1));
		assertEquals(1, store.getFirstUse(1));
	}

	@Test
	public void updatesChangeRowOneAndAreReadBackByAnotherStore() {
		assertEquals(1, store.updateScore(150, 1));
		assertEquals(1, store.updateLevel(4, 1));
		assertEquals(1, store.updateFirstScreen(1));
		// Closing and opening a second store means the values can only reach it through the
		// database.
		store.close();
		store = new Database(RuntimeEnvironment.getApplication());
		assertEquals(150, store.getScore(1));
		assertEquals(4, store.getLevel(1));
		assertEquals(0, store.getFirstUse(1));
	}

	@Test
	public void updatesOfAnUnknownIdReturnZeroAndChangeNothing() {
		assertEquals(0, store.updateScore(150, 2));
		assertEquals(0, store.updateLevel(4, 2));
		assertEquals(0, store.updateFirstScreen(2));
		// The row count stays 1, so an update of id 2 adds no row.
		assertEquals(1, DatabaseUtils.queryNumEntries(store.getReadableDatabase(), Database.tblevelCreator));
		assertEquals(0, store.getScore(1));
		assertEquals(1, store.getLevel(1));
		assertEquals(1, store.getFirstUse(1));
	}
}
