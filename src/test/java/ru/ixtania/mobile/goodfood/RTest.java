/*
 * Checks that every ID in R's nested classes names the same resource in aapt's compiled table. The
 * test packages the manifest and res folder into target/resources.ap_, dumps that table, then
 * matches each field by hex ID, package, type and name.
 */
package ru.ixtania.mobile.goodfood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Scanner;
import org.junit.Test;

public class RTest {
    @Test
    public void everyIdNamesItsResource() throws Exception {
        // Packaging must exit with 0, so a failed build never gets dumped.
        assertEquals(0, new ProcessBuilder("aapt", "package", "-f", "-M", "src/main/AndroidManifest.xml",
                "-S", "src/main/res", "-F", "target/resources.ap_").inheritIO().start().waitFor());
        Process dump = new ProcessBuilder("aapt", "dump", "resources", "target/resources.ap_").start();
        // The "\A" delimiter reads the whole dump as one token. Dots become underscores so that
        // names like "a.b" match R's "a_b".
        String table = new Scanner(dump.getInputStream()).useDelimiter("\\A").next().replace('.', '_');
        for (Class<?> type : R.class.getClasses()) {
            for (Field field : type.getFields()) {
                // For example, ID 0x7f040001 gives "resource 0x7f040001 <package>:string/name:",
                // with dots replaced as in the table.
                String entry = String.format("resource 0x%08x %s:%s/%s:", field.getInt(null),
                        BuildConfig.APPLICATION_ID, type.getSimpleName(), field.getName()).replace('.', '_');
                assertTrue(entry, table.contains(entry));
            }
        }
    }
}
