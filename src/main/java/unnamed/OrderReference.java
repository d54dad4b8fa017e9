package unnamed;

/**
 * Fields are set only in the constructor and have no setters.
 */
public class OrderReference {
    private long id;
    private Assignee assignee;
    private String label;

    public OrderReference(Assignee assignee,long id,String label){
        this.assignee = assignee;
        this.id = id;
        this.label = label;
    }

    public Assignee getAssignee() {
        return assignee;
    }

    public long getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }
    
}
