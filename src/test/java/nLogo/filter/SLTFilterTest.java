/*
 * Checks how SLTFilter reads saved model text, which is divided into sections by the SEP line.
 * parseString turns the text into a Hashtable of sections. The parse helpers then read the
 * procedure source, info text, widget lists, shapes and version from it. The tests also check
 * Properties.knownVersion for a missing version, a newer one and a short one, and check that
 * recompileSLT converts text with no version or an older one.
 */
package nLogo.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Hashtable;
import java.util.Vector;

import org.junit.Test;

import nLogo.util.Properties;

public class SLTFilterTest {

    /**
     * The section separator as written with CRLF line ends.
     */
    static final String SEP = "@#$#@#$#@\r\n";

    @Test
    public void readsTheSectionsFileMenuWritesWithAnyLineEnd() {
        // The sections in order are: procedures; two widgets separated by a blank line; info;
        // empty shapes; the version; then several empty sections.
        String text = "to go\r\n\r\n  fd 1\r\nend\r\n" + SEP
            + "GRAPHICS-WINDOW\r\n0\r\n0\r\n100\r\n100\r\n\r\nCC-WINDOW\r\n0\r\n110\r\n100\r\n200\r\nNIL\r\n\r\n" + SEP
            + "About it\r\n" + SEP + SEP + Properties.version() + "\r\n" + SEP + SEP + SEP;
        Hashtable hash = SLTFilter.parseString(text);
        // Text using lone CR line ends parses to the same table as CRLF text.
        assertEquals(hash, SLTFilter.parseString(text.replace("\r\n", "\r")));
        assertEquals(Properties.version(), SLTFilter.parseVersion(hash));
        // Line ends come back as \n, with a trailing newline added.
        assertEquals("to go\n\n  fd 1\nend\n", SLTFilter.parseSource(hash));
        assertEquals("About it\n", SLTFilter.parseInfo((Vector) hash.get("info")));
        Vector widgets = SLTFilter.parseResource((Vector) hash.get("resource"));
        assertEquals(2, widgets.size());
        // The second widget keeps all six of its lines, its name and five values, the last being
        // "NIL".
        assertEquals(6, ((Vector) widgets.elementAt(1)).size());
        assertEquals("NIL", ((Vector) widgets.elementAt(1)).elementAt(5));
        // present but empty: the default shapes are loaded
        assertTrue(((Vector) hash.get("shapes")).isEmpty());
        // null input gives null from both parsers.
        assertNull(SLTFilter.parseShapes(null));
        assertNull(SLTFilter.parseString(null));
    }

    @Test
    public void aMissingVersionIsAKnownOneAndANewerIsUnknown() {
        // The text has only three sections, so there is no version section at all; the third, the
        // info section, holds one blank line, which parseInfo turns into "".
        Hashtable hash = SLTFilter.parseString("to go\nend\n@#$#@#$#@\n\n@#$#@#$#@\n \n");
        String version = SLTFilter.parseVersion(hash);
        assertTrue(Properties.knownVersion(version));
        // The current version with ".9" added is not known.
        assertFalse(Properties.knownVersion(Properties.VERSION + ".9"));
        // seven characters: the revision test must not cut it
        assertFalse(Properties.knownVersion("nLogo 2"));
        assertEquals("", SLTFilter.parseInfo((Vector) hash.get("info")));
    }

    @Test
    public void anOlderModelConvertsWithItsProceduresAndInfoOnly() {
        // Text with no separator gives an empty version. Recompiling it keeps the procedures with
        // \n line ends, gives empty shapes and drops the widgets.
        Hashtable old = SLTFilter.parseString("to setup\r\nca\r\nend");
        assertEquals("", SLTFilter.parseVersion(old));
        Hashtable hash = SLTFilter.recompileSLT(old);
        assertEquals("to setup\nca\nend\n", SLTFilter.parseSource(hash));
        assertTrue(((Vector) hash.get("shapes")).isEmpty());
        assertNull(hash.get("resource"));

        // From an older versioned model, recompileSLT drops the widgets but keeps the info and the
        // version.
        hash = SLTFilter.recompileSLT(SLTFilter.parseString(
            "to go\n@#$#@#$#@\nBUTTON\n1\n2\n3\n4\n@#$#@#$#@\nold notes\n@#$#@#$#@\n@#$#@#$#@\nLogo 4\n"));
        assertEquals("Logo 4", SLTFilter.parseVersion(hash));
        assertEquals("old notes\n", SLTFilter.parseInfo((Vector) hash.get("info")));
        assertNull(hash.get("resource"));
    }
}
