/*
 * Gives SecondaryIndexer a title and three sections, then checks that its second child, a visible
 * ViewGroup, holds one view per section in its first child.
 */
package com.vivo.app_manager.view;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The indexer's section list below its title. */
@RunWith(RobolectricTestRunner.class)
public class SecondaryIndexerTest {
    @Test
    public void givenSectionsAreShownUnderTheTitle() {
        SecondaryIndexer indexer = new SecondaryIndexer(RuntimeEnvironment.getApplication(), null);
        indexer.setTitle("A");
        indexer.setSections(new ArrayList<>(Arrays.asList("A", "B", "C")));
        // Child 1 is expected to be the section scroller. If the indexer's child order changes,
        // this cast or the counts below fail.
        ViewGroup scroll = (ViewGroup) indexer.getChildAt(1);
        assertEquals(View.VISIBLE, scroll.getVisibility());
        // Three sections given, three views inside the scroller's content.
        assertEquals(3, ((ViewGroup) scroll.getChildAt(0)).getChildCount());
    }
}
