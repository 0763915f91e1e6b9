package zennotec.oicereco.rderapp.response;

import com.a.a.e;

public class MessageResponse {

    @e(a = "Success")
    private String success;

    @e(a = "audi_msg")
    private String message;

    @e(a = "audi_d_msg")
    private String detailMessage;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getDetailMessage() {
        return detailMessage;
    }
}
