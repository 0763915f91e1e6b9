package zennotec.oicereco.rderapp.response;

import com.a.a.e;

public class ResultResponse2 {

    @e(a = "Success")
    private String success;

    @e(a = "audi_msg")
    private String message;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
