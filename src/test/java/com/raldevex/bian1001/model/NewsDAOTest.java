/*
 * Checks NewsDAO against the shipped BiAn.db, with each test starting from its three rows. item()
 * builds rows with predictable fields, so the tests can compare what they read back. They cover
 * paging by a total, the round trip by id, duplicate ids, deleting all rows, and the favourite
 * flag.
 */
package com.raldevex.bian1001.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The news store over the shipped BiAn.db, which holds _id 1 to 3.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsDAOTest {
    private final NewsDAO dao = new NewsDAO(RuntimeEnvironment.getApplication());

    public static ItemNews item(int id) {
        // id % 10 keeps the minutes to one digit: 7 gives "12:07" and 15 gives "12:05". The empty
        // urlIcon stands for a row without an icon.
        return new ItemNews(id, "Title " + id, "12:0" + id % 10, "<p>Content " + id + "</p>", "", "Sub " + id);
    }

    @Test
    public void lastPageGivesTheRestAndPastTheDataGivesNull() {
        // 3 shipped rows plus ids 4 to 45 give 45.
        for (int id = 4; id <= 45; id++) dao.addNews(item(id));
        int total = dao.getSizeNews();
        assertEquals(45, total);
        // Pages of 20: page 2 is full, page 3 gets 45 - 40 = 5, and page 4 starts past the data,
        // so it gives null rather than an empty list.
        assertEquals(20, dao.getNewsPerPage(2, total).size());
        assertEquals(5, dao.getNewsPerPage(3, total).size());
        assertNull(dao.getNewsPerPage(4, total));
    }

    @Test
    public void addedItemIsReadBackByIdAndCounted() {
        dao.addNews(item(7));
        ItemNews read = dao.getNewsById(7);
        assertEquals("Title 7", read.getTitle());
        assertEquals("12:07", read.getTime());
        assertEquals("<p>Content 7</p>", read.getContent());
        assertEquals("", read.getUrlIcon());
        assertEquals("Sub 7", read.getSubContent());
        assertEquals(4, dao.getSizeNews());
        // An id that is not stored gives null.
        assertNull(dao.getNewsById(8));
    }

    @Test
    public void idAddedTwiceIsKeptOnce() {
        // Id 1 is already shipped, so the count stays 3 and the shipped title stays, which shows
        // the add does not replace an existing row.
        dao.addNews(item(1));
        assertEquals(3, dao.getSizeNews());
        assertEquals("BiAn opens its news reader", dao.getNewsById(1).getTitle());
    }

    @Test
    public void deleteAllLeavesNothing() {
        dao.delAllNews();
        assertEquals(0, dao.getSizeNews());
        // With a total of 0, even page 1 gives null.
        assertNull(dao.getNewsPerPage(1, 0));
    }

    @Test
    public void favouriteIsKeptApartFromTheTitle() {
        // A title that starts with a digit still leaves the new row's favourite at 0.
        dao.addNews(new ItemNews(4, "5 things to read", "12:04", "<p>Five</p>", "", "Sub 4"));
        assertEquals(0, dao.getFavorite(4));
        dao.setFavorite(2, 1);
        assertEquals(1, dao.getFavorite(2));
        // Setting row 2's favourite leaves its title as shipped.
        assertEquals("Pages of twenty", dao.getNewsById(2).getTitle());
    }
}
