/*
 * Loads the calculator page's first inline script into a Rhino scope and calls its calculateDose
 * function directly, with no WebView involved. The function takes weight and INR as strings and
 * returns an object holding either units or message. Rhino's Context is entered in setup and
 * exited after each test.
 */
package com.renbetia.kcentra.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Evaluates the calculator page's own script, which DosageCalculator shows. */
public class DosageCalculatorScriptTest {

    private Context js;
    private Scriptable scope;

    @Before
    public void loadPageScript() throws Exception {
        String page = new String(Files.readAllBytes(Paths.get("src/main/assets/content/Dosage-Calculator.html")),
                StandardCharsets.UTF_8);
        // DOTALL lets the non-greedy group span the script's lines, and only the first script
        // element is evaluated.
        Matcher script = Pattern.compile("<script[^>]*>(.*?)</script>", Pattern.DOTALL).matcher(page);
        assertTrue(script.find());
        js = Context.enter();
        scope = js.initStandardObjects();
        js.evaluateString(scope, script.group(1), "Dosage-Calculator.html", 1, null);
    }

    @After
    public void exit() {
        Context.exit();
    }

    private Object dose(String weight, String inr, String key) {
        Function calculate = (Function) scope.get("calculateDose", scope);
        Scriptable result = (Scriptable) calculate.call(js, scope, scope, new Object[] {weight, inr});
        Object value = ScriptableObject.getProperty(result, key);
        // A missing property comes back as NOT_FOUND, which is turned into null so its absence can
        // be asserted.
        return value == Scriptable.NOT_FOUND ? null : value;
    }

    private int units(String weight, String inr) {
        assertEquals(null, dose(weight, inr, "message"));
        return ((Number) dose(weight, inr, "units")).intValue();
    }

    @Test
    public void doseFollowsTheInrBandsAndTheirCaps() {
        // The expected values work out to 25 units per kg below INR 4, 35 from 4 through 6, and 50
        // above 6. So 70 kg gives 1750, 2450 and 3500, while each 120 kg result equals the rate
        // times 100: 2500, 3500 and 5000.
        assertEquals(1750, units("70", "2"));
        assertEquals(1750, units("70", "3.99"));
        assertEquals(2500, units("120", "3"));
        assertEquals(2450, units("70", "4"));
        assertEquals(2450, units("70", "6"));
        assertEquals(3500, units("120", "5"));
        assertEquals(3500, units("70", "6.01"));
        assertEquals(5000, units("120", "7"));
    }

    @Test
    public void lowInrOrBadFieldsGiveAMessageAndNoDose() {
        // An INR of 1.9 falls below the lowest band, and empty or non-numeric fields are rejected
        // the same way, with a message and no units.
        String[][] cases = {{"70", "1.9"}, {"", "3"}, {"abc", "3"}, {"70", ""}, {"70", "x"}};
        for (String[] c : cases) {
            assertEquals(null, dose(c[0], c[1], "units"));
            assertTrue(((String) dose(c[0], c[1], "message")).length() > 0);
        }
    }
}
