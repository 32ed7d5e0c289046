/*
 * Checks through reflection that the ids in R's nested classes are well formed: each static int
 * field must carry package byte 0x7f, every field in one class must share a type byte, no two
 * classes may share one, and entry numbers must be distinct.
 */
package com.ixnevex.bravoLang.chinaBusiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

import org.junit.Test;

public class RTest {

    /** Every id is 0x7fTTEEEE: one type byte TT per nested class, entries EEEE running 0 to n-1. */
    @Test
    public void eachTypeHoldsItsOwnByteAndAGaplessRunOfEntries() throws Exception {
        Map<Integer, String> typeOwners = new HashMap<Integer, String>();
        for (Class<?> type : R.class.getClasses()) {
            Field[] fields = type.getDeclaredFields();
            TreeSet<Integer> entries = new TreeSet<Integer>();
            int classType = -1;
            for (Field field : fields) {
                // Passing null reads a static field.
                int id = field.getInt(null);
                String name = type.getSimpleName() + "." + field.getName();
                assertEquals(name + " package byte", 0x7f, id >>> 24);
                // For example, 0x7f040002 gives type byte 0x04 and entry 2.
                int typeByte = (id >> 16) & 0xff;
                // The first field fixes the class's type byte, which every later field must match.
                if (classType < 0) {
                    classType = typeByte;
                }
                assertEquals(name + " type byte", classType, typeByte);
                // TreeSet.add returns false when the entry number is already present.
                assertTrue(name + " repeats an entry", entries.add(id & 0xffff));
            }
            // Classes with no fields are skipped.
            if (classType >= 0) {
                String owner = typeOwners.put(classType, type.getSimpleName());
                assertNull(type.getSimpleName() + " type byte is also used by " + owner, owner);
                // Since the entries are distinct, a largest entry of n-1 across n fields means
                // they are exactly 0 to n-1, e.g. three fields holding 0, 1 and 2.
                assertEquals(type.getSimpleName() + " entries run 0 to n-1",
                        fields.length - 1, (int) entries.last());
            }
        }
    }
}
