/*
 * Inflates every generated ViewBinding class against the app theme, so a layout that lacks a view
 * its binding requires fails here instead of at runtime. The classes are found by listing the
 * compiled databinding directory.
 */
package com.syvorio.gastank.pda.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import com.syvorio.gastank.pda.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LayoutBindingTest {

    /** Each ViewBinding class inflates its layout and finds every view it requires there. */
    @Test
    public void everyLayoutHoldsTheViewsItsBindingRequires() throws Exception {
        // Wrapping the application in AppTheme lets theme attributes in the layouts resolve during
        // inflation.
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        // A relative path, so the test must run with the module root as its working directory.
        File dir = new File("target/classes/com/syvorio/gastank/pda/databinding");
        List<String> failures = new ArrayList<>();
        int count = 0;
        for (String name : dir.list()) {
            if (!name.endsWith("Binding.class")) {
                continue;
            }
            // Binding class names come from the file names and this test's package, which is the
            // bindings' package.
            Class<?> type = Class.forName(getClass().getPackage().getName() + "." + name.replace(".class", ""));
            count++;
            try {
                // Calls the static inflate(LayoutInflater) with no receiver. A failure inside
                // inflate arrives wrapped in InvocationTargetException and is recorded by its
                // cause. Other reflection errors fail the test at once.
                type.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
            } catch (InvocationTargetException e) {
                failures.add(type.getSimpleName() + ": " + e.getCause());
            }
        }
        // Pins the number of bindings found, so a scan that finds nothing cannot pass with an
        // empty failure list.
        assertEquals(158, count);
        assertTrue(String.join("\n", failures), failures.isEmpty());
    }
}
