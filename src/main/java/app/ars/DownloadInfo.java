package app.ars;

public final class DownloadInfo {
    public String first;
    public String second;
    public String third;
    public String fourth;
    public String fifth;
}
