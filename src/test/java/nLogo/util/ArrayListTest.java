/*
 * Checks the Vector-style list of nLogo.util: a clone that changes independently, and an
 * enumeration that keeps working while elements are removed.
 */
package nLogo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.util.Enumeration;

import org.junit.Test;

public class ArrayListTest {

    @Test
    public void aCloneIsAnIndependentLanguageList() {
        ArrayList names = new ArrayList();
        names.addElement("WHO");
        names.addElement("COLOR");
        // Only the copy gets the third element; the original keeps its two.
        ArrayList copy = (ArrayList) names.clone();
        copy.addElement("FOOD");
        assertNotSame(names, copy);
        assertEquals(2, names.size());
        assertEquals("FOOD", copy.elementAt(2));
    }

    @Test
    public void anEnumerationSurvivesRemovalWhileItIsWalked() {
        ArrayList jobs = new ArrayList();
        for (int i = 0; i < 4; i++)
            jobs.addElement(Integer.valueOf(i));
        int seen = 0;
        for (Enumeration e = jobs.elements(); e.hasMoreElements(); ) {
            Object o = e.nextElement();
            // The enumeration may skip elements after a removal, so the test requires only that it
            // ends and that each element seen was removed once.
            jobs.removeElement(o);
            seen++;
        }
        assertTrue(seen > 0);
        assertEquals(4 - seen, jobs.size());
    }
}
