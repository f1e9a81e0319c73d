/*
 * Exercises three library pieces without a server: the encoding chosen by XmlStreamWriter, the
 * accept and reject filters of ValidatingObjectInputStream, and the equality and builder of
 * ResolverQuery.
 */
package org.quamemex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InvalidClassException;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.regex.Pattern;

import org.apache.commons.io.output.XmlStreamWriter;
import org.apache.commons.io.serialization.ValidatingObjectInputStream;
import org.junit.Test;
import org.quamemex.reflect.ResolverQuery;

public class LibraryTest {

    /**
     * Writes the text, closes the writer, checks the encoding it settled on, then decodes the
     * written bytes with that encoding.
     */
    private static String written(XmlStreamWriter writer, ByteArrayOutputStream out, String text, String encoding) throws Exception {
        writer.write(text);
        writer.close();
        assertEquals(encoding, writer.getEncoding());
        return new String(out.toByteArray(), encoding);
    }

    @Test
    public void theXmlWriterUsesThePrologEncodingElseTheDefault() throws Exception {
        // The prolog names iso-8859-1, so é takes one byte and the byte count equals the character
        // count.
        String xml = "<?xml version=\"1.0\" encoding=\"iso-8859-1\"?><a>caf\u00e9</a>";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        assertEquals(xml, written(new XmlStreamWriter(out), out, xml, "ISO-8859-1"));
        assertEquals(xml.length(), out.size());
        out = new ByteArrayOutputStream();
        // With no prolog, the writer falls back to UTF-8.
        assertEquals("caf\u00e9", written(new XmlStreamWriter(out), out, "caf\u00e9", "UTF-8"));
        out = new ByteArrayOutputStream();
        // An encoding given to the constructor, here UTF-16, is used when no prolog names one.
        assertEquals("<a>caf\u00e9</a>", written(new XmlStreamWriter(out, "UTF-16"), out, "<a>caf\u00e9</a>", "UTF-16"));
    }

    private static ValidatingObjectInputStream stream(Object object) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ObjectOutputStream objects = new ObjectOutputStream(out)) {
            objects.writeObject(object);
        }
        // The serialized bytes are read back, and the caller adds filters before calling
        // readObject.
        return new ValidatingObjectInputStream(new ByteArrayInputStream(out.toByteArray()));
    }

    @Test
    public void theObjectStreamReadsAcceptedClassesOnly() throws Exception {
        Date date = new Date(5);
        assertEquals(date, stream(date).accept(Date.class).readObject());
        assertEquals(date, stream(date).accept(Pattern.compile("java\\.util\\.D.*")).readObject());
        assertEquals(date, stream(date).accept("java.util.*").readObject());
        // Accepting only String refuses Date, and so does accepting java.util.* while rejecting
        // Date, since reject filters are checked first.
        for (ValidatingObjectInputStream refusing : new ValidatingObjectInputStream[] {stream(date).accept(String.class),
                stream(date).accept("java.util.*").reject(Date.class)}) {
            try {
                refusing.readObject();
                fail();
            } catch (InvalidClassException expected) {
                // The message comes from the default invalidClassNameFound.
                assertEquals("Class name not accepted: java.util.Date", expected.getMessage());
            }
        }
    }

    @Test
    public void resolverQueriesAreEqualExactlyWhenNameAndTypesMatch() {
        ResolverQuery query = new ResolverQuery("get", String.class);
        assertEquals(query, new ResolverQuery("get", String.class));
        assertEquals(query.hashCode(), new ResolverQuery("get", String.class).hashCode());
        // A query with no types equals one given an empty type array.
        assertEquals(new ResolverQuery("get"), new ResolverQuery("get", new Class<?>[0]));
        assertEquals(new ResolverQuery(String.class), new ResolverQuery(String.class));
        assertNotEquals(query, new ResolverQuery("get", Integer.class));
        assertNotEquals(query, new ResolverQuery("set", String.class));
        // A query with types only differs from one that also has a name.
        assertNotEquals(new ResolverQuery(String.class), query);
        ResolverQuery[] built = ResolverQuery.builder().addName("get").addTypes(new Class<?>[] {String.class})
                .add("get", new Class<?>[] {String.class}).build();
        // The builder keeps call order, one query per call, and add gives a query with both name
        // and types.
        assertArrayEquals(new ResolverQuery[] {new ResolverQuery("get"), new ResolverQuery(String.class), query}, built);
    }
}
