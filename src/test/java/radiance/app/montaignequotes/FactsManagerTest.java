/*
 * Checks FactsManager directly, without Android: a helper loads three fixed quotations into a
 * fresh manager, and each test drives getFact, the moves or the keyword filter and reads back the
 * index or the count.
 */
package radiance.app.montaignequotes;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FactsManagerTest {
    /**
     * Only the second and third quotations contain "man" in any case ("Man", "human"), so the
     * keyword filter keeps two, and getFact then counts within that shorter list.
     */
    private static final String[] FACTS = {"Know thyself.", "Every Man bears the form.", "The human condition."};

    private static FactsManager loaded() {
        FactsManager manager = new FactsManager();
        manager.LoadFacts(FACTS);
        return manager;
    }

    @Test
    public void getFactClampsOutOfRangeIds() {
        FactsManager manager = loaded();

        // Expected clamping: -4 falls to the first index 0 and 7 to the last index 2, with the
        // current index following.
        assertEquals(FACTS[0], manager.getFact(-4));
        assertEquals(0, manager.getIndex());
        assertEquals(FACTS[2], manager.getFact(7));
        assertEquals(2, manager.getIndex());
    }

    @Test
    public void everyMoveOnAnEmptyListGivesADash() {
        FactsManager manager = new FactsManager();

        assertEquals("-", manager.nextFact());
        assertEquals(0, manager.getIndex());
        assertEquals("-", manager.previousFact());
        assertEquals(0, manager.getIndex());
        assertEquals("-", manager.randomFact());
        assertEquals(0, manager.getIndex());
    }

    @Test
    public void keywordFiltersIgnoringCaseAndEmptyOrNullBringsAllBack() {
        FactsManager manager = loaded();

        manager.setKeyword("MAN");
        assertEquals(2, manager.getTotalFacts());
        assertEquals(FACTS[1], manager.getFact(0));
        assertEquals(FACTS[2], manager.getFact(1));

        manager.setKeyword("");
        assertEquals(3, manager.getTotalFacts());
        manager.setKeyword("MAN");
        manager.setKeyword(null);
        assertEquals(3, manager.getTotalFacts());
    }
}
