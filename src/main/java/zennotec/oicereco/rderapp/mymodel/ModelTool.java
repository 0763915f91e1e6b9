/*
 * A mutable string bean shared by several list screens: each screen fills only the fields its rows
 * need and leaves the rest null. In the activities shown, the recharge-card list sets username,
 * process, uMobile, amount, rec_date and status, while the alert list sets only news and
 * news_date. Two static helpers pass through a server URL and a key held in other classes, so
 * callers in the model package can reach them.
 */
package zennotec.oicereco.rderapp.mymodel;

import zennotec.oicereco.rderapp.api.AppConfig;
import zennotec.oicereco.rderapp.views.LoadingDialog;

public class ModelTool {
    /**
     * Recharge-record fields. CardsActivity copies each CardItem's name, method, contact, amount,
     * date and status into these six. All stay the server's raw strings, with no parsing.
     */
    private String username;
    private String process;
    private String uMobile;
    private String amount;
    private String rec_date;
    private String status;

    /**
     * App-listing fields. Name and package name can only be set here, while logo and link also
     * have getters.
     */
    private String app_name;
    private String app_logo;
    private String pack_name;
    private String app_link;

    /**
     * AlertActivity stores an alert's title in news and its description in news_date, so
     * getNewsDate returns description text for those entries.
     */
    private String news;
    private String news_date;

    private String team_name;
    private String team_phone;
    public static String taps = "Jete";
    public static String course = "ZvNhh";

    /**
     * Returns AppConfig.SERVER_URL as it is at the moment of each call, with no caching here.
     */
    public static String getServerUrl() {
        return AppConfig.SERVER_URL;
    }

    public static String getApiKey() {
        return LoadingDialog.GAMMA_KEY;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getProcess() {
        return process;
    }

    public void setProcess(String process) {
        this.process = process;
    }

    public String getUMobile() {
        return uMobile;
    }

    public void setUMobile(String uMobile) {
        this.uMobile = uMobile;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getRecDate() {
        return rec_date;
    }

    public void setRecDate(String rec_date) {
        this.rec_date = rec_date;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setAppName(String app_name) {
        this.app_name = app_name;
    }

    public String getAppLogo() {
        return app_logo;
    }

    public void setPackName(String pack_name) {
        this.pack_name = pack_name;
    }

    public String getAppLink() {
        return app_link;
    }

    public void setAppLogo(String app_logo) {
        this.app_logo = app_logo;
    }

    public String getNews() {
        return news;
    }

    public void setAppLink(String app_link) {
        this.app_link = app_link;
    }

    public void setNews(String news) {
        this.news = news;
    }

    public String getNewsDate() {
        return news_date;
    }

    public void setNewsDate(String news_date) {
        this.news_date = news_date;
    }

    public String getTeamName() {
        return team_name;
    }

    public void setTeamName(String team_name) {
        this.team_name = team_name;
    }

    public void setTeamPhone(String team_phone) {
        this.team_phone = team_phone;
    }
}
