/*
 * Mutable holder for one chat channel's listing data: car details, customer details, channel URL,
 * last message, counts and dates. Each value is read and written through its own getter and
 * setter, and the setters store the value without any checks.
 */
package app.chat;

public final class ChannelInfo {
    /**
     * Every field starts null and stays null until its setter runs; no getter supplies a default.
     */
    private String carSeq;
    private String carpicUrl;
    private String makerName;
    private String customerName;
    private String searchText;
    /**
     * The count is kept as a String, so callers must parse it themselves; a null or non-numeric
     * value is passed through unchanged.
     */
    private String msgCount;
    private String next;
    private String modelName;
    private String carNo;
    private String gradeName;
    private String carName;
    private String channelUrl;
    private String lastMsg;
    private String customerId;
    private String photo;
    /**
     * This is a boxed Long that may be null, so unboxing it to long without a check throws
     * NullPointerException.
     */
    private Long createdAt;
    private String mainTitle;
    private String regiDate;

    /**
     * Accessor names do not follow the field names and mix forms such as getCar_Seq, getCar_no and
     * getCarpic_url. Reflection or bean-style property lookup sees these exact method names, not
     * the field names.
     */
    public final String getCar_Seq() {
        return this.carSeq;
    }

    public final void setCar_Seq(String carSeq) {
        this.carSeq = carSeq;
    }

    public final String getCarpic_url() {
        return this.carpicUrl;
    }

    public final void setCarpic_url(String carpicUrl) {
        this.carpicUrl = carpicUrl;
    }

    public final String getMaker_name() {
        return this.makerName;
    }

    public final void setMaker_name(String makerName) {
        this.makerName = makerName;
    }

    public final String getCustomer_name() {
        return this.customerName;
    }

    public final void setCustomer_name(String customerName) {
        this.customerName = customerName;
    }

    public final String getSearchText() {
        return this.searchText;
    }

    public final void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public final String getMsgCount() {
        return this.msgCount;
    }

    public final void setMsgCount(String msgCount) {
        this.msgCount = msgCount;
    }

    public final String getNext() {
        return this.next;
    }

    public final void setNext(String next) {
        this.next = next;
    }

    public final String getModel_name() {
        return this.modelName;
    }

    public final void setModel_name(String modelName) {
        this.modelName = modelName;
    }

    public final String getCar_no() {
        return this.carNo;
    }

    public final void setCar_no(String carNo) {
        this.carNo = carNo;
    }

    public final String getGrade_name() {
        return this.gradeName;
    }

    public final void setGrade_name(String gradeName) {
        this.gradeName = gradeName;
    }

    public final String getCar_name() {
        return this.carName;
    }

    public final void setCar_name(String carName) {
        this.carName = carName;
    }

    public final String getChannelUrl() {
        return this.channelUrl;
    }

    public final void setChannelUrl(String channelUrl) {
        this.channelUrl = channelUrl;
    }

    public final String getLastMsg() {
        return this.lastMsg;
    }

    public final void setLastMsg(String lastMsg) {
        this.lastMsg = lastMsg;
    }

    public final String getCustomer_id() {
        return this.customerId;
    }

    public final void setCustomer_id(String customerId) {
        this.customerId = customerId;
    }

    public final String getPhoto() {
        return this.photo;
    }

    public final void setPhoto(String photo) {
        this.photo = photo;
    }

    /**
     * Returns null when setCreatedAt was never called or was given null.
     */
    public final Long getCreatedAt() {
        return this.createdAt;
    }

    public final void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    public final String getMainTitle() {
        return this.mainTitle;
    }

    public final void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    public final String getRegiDate() {
        return this.regiDate;
    }

    public final void setRegiDate(String regiDate) {
        this.regiDate = regiDate;
    }
}
