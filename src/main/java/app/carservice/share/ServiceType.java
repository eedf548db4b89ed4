/*
 * Service types, each pairing a distinct power-of-two code with a display label that toString
 * returns; Unspecified uses code 0 and an empty label.
 */
package app.carservice.share;

public enum ServiceType {
    WeiZhangDJ(1, "违章代缴"), CheWu(2, "年检代办"), DaiPai(4, "代拍牌"), YouKa(8, "油卡充值"),
    HuaFei(16, "话费流量"), FadanDJ(32, "罚单代缴"), JiaZhao(64, "补换驾照"), CheTie(128, "车贴服务"),
    WashCar(256, "洗车"),Unspecified(0, "");

    public int code;
    public String label;

    ServiceType(int code, String label) {
        this.code = code;
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
