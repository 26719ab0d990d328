import org.apache.axis2.engine.AxisServer;

/** Starts Axis2's standalone server on port 6060 and deploys NameService as a POJO web service. */
public class NameServer {

    public static void main(String[] args) throws Exception {
        new AxisServer().deployService(NameService.class.getName());
    }

}
