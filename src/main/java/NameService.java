/*
 * Serves a greeting, a fixed description and a name list fetched through a new DBManager on each
 * call.
 */
import java.util.ArrayList;

public class NameService {

    public ArrayList<String> getNames() {
        DBManager dbm=new DBManager();
        return dbm.getResults();
    }

    public String getDescription() {
        return "My description.";
    }

    public String sayHello(String name) {
        return "Hello " +name ;
    }

}
