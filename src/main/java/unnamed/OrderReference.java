/*
 * Immutable pairing of an assignee entry with a numeric id and a text label; all three are set in
 * the constructor and only read afterwards.
 */
package unnamed;

import com.galdador.harbor.adapter.PostUserEntry;

public class OrderReference {
    private long id;
    private PostUserEntry assignee;
    private String label;

    public OrderReference(PostUserEntry assignee,long id,String label){
        this.assignee = assignee;
        this.id = id;
        this.label = label;
    }

    public PostUserEntry getAssignee() {
        return assignee;
    }

    public long getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }
    
}
