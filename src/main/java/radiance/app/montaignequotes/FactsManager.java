/*
 * Holds a full list of quote strings and a keyword-filtered copy, and walks the filtered copy with
 * one shared cursor. Every navigation call moves the cursor and then reads through getFact, which
 * clamps it and returns "-" when the filter leaves nothing. LoadFacts must run before navigation,
 * since it fills the full list and builds the first filtered copy.
 */
package radiance.app.montaignequotes;

import java.util.ArrayList;
import java.util.Random;

public class FactsManager {
    private ArrayList<String> completeFactList;
    private ArrayList<String> filteredFactList;
    private Random random;
    private int index;
    private String keyword;

    public FactsManager() {
        completeFactList = new ArrayList<String>();
        filteredFactList = new ArrayList<String>();
        random = new Random();
        index = 0;
        keyword = "";
    }

    public String getKeyword() {
        return keyword;
    }

    public int getIndex() {
        return index;
    }

    public int getTotalFacts() {
        return filteredFactList.size();
    }

    /**
     * Clamps id into 0..size-1 and stores it as the cursor; with 5 facts, id 9 becomes 4 and id -2
     * becomes 0. On an empty list the clamp yields -1, which is why the empty check comes after it
     * and resets the cursor to 0.
     */
    public String getFact(int id) {
        String result;

        if (id < 0) {
            id = 0;
        }

        if (id > getTotalFacts() - 1) {
            id = getTotalFacts() - 1;
        }

        if (getTotalFacts() == 0) {
            index = 0;
            result = "-";
        } else {
            index =  id;
            result = filteredFactList.get(id);
        }

        return result;
    }

    /**
     * Rebuilds the filtered list from scratch, so a repeated call with the same keyword gives the
     * same result. Null or empty text copies every fact. The index is then clamped into the new
     * list.
     */
    public void setKeyword(String text){
        keyword = text;

        filteredFactList.clear();

        if ((text != null) && (text != "")) {
            for (String fact : completeFactList) {
                if (fact.toLowerCase().contains(keyword.toLowerCase())) {
                    filteredFactList.add(fact);
                }
            }
        } else {
            for (String fact : completeFactList) {
                filteredFactList.add(fact);
            }
        }

        getFact(index);
    }

    public String nextFact(){
        // Wraps around: from the last position, or on an empty list, the cursor returns to 0.
        if (index >= getTotalFacts() - 1) {
            index = 0;
        } else {
            index++;
        }

        return getFact(index);
    }

    public String previousFact(){
        // From 0 the cursor jumps to the last entry; on an empty list that is -1, which getFact
        // turns back into 0.
        if (index <= 0 ) {
            index = getTotalFacts() - 1;
        } else {
            index--;
        }

        return getFact(index);
    }

    public String randomFact(){
        int i = getTotalFacts();
        String fact;

        if (i > 0) {
            index = random.nextInt(i);
            fact =  getFact(index);
        } else {
            index = 0;
            fact = "-";
        }

        return fact;
    }

    /**
     * Appends, so a second call keeps duplicates; the empty keyword then copies the whole list
     * into the filter.
     */
    public void LoadFacts(String[] facts){

        for (String fact : facts) {
            completeFactList.add(fact);
        }

        setKeyword("");
    }
}
