package unnamed;

import org.json.JSONObject;

public class Message2 {

    /** 信件id */
    public final String id;
    /** 信件标题 */
    public final String title;
    /** 信件内容 */
    public final String content;
    /** 发信时间 */
    public final String timestamp;

    /**
     * Fields are final and set only here. Title and content go through JobResult.readString, while
     * id and timestamp use optString.
     */
    public Message2(JSONObject obj) {
        id = obj.optString("d0");
        title = JobResult.readString("d1", obj);
        content = JobResult.readString("d2", obj);
        timestamp = obj.optString("d3");
    }

    @Override
    public String toString() {
        // The label reads "Message", not the class name.
        return "Message{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", timestamp='" + timestamp + '\'' +
                '}';
    }

}
