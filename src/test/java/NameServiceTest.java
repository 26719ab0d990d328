import static org.junit.Assert.assertEquals;

import java.io.InputStream;
import java.net.URL;
import org.junit.BeforeClass;
import org.junit.Test;

/** Calls the service over HTTP, as a caller does, on the server that NameServer starts. */
public class NameServiceTest {

    @BeforeClass
    public static void start() throws Exception {
        NameServer.main(new String[0]);
    }

    static String call(String operation) throws Exception {
        try (InputStream in = new URL("http://localhost:6060/axis2/services/NameService/" + operation).openStream()) {
            String body = new String(in.readAllBytes(), "UTF-8");
            return body.replaceAll("</return><return>", "|").replaceAll("(?s).*<return>|</return>.*", "");
        }
    }

    @Test
    public void sayHelloGreetsTheNameAsGiven() throws Exception {
        assertEquals("Hello Ann", call("sayHello?name=Ann"));
        assertEquals("Hello ", call("sayHello?name="));
    }

    @Test
    public void getDescription() throws Exception {
        assertEquals("My description.", call("getDescription"));
    }

}
