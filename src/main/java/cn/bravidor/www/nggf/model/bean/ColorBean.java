/*
 * Carries a custom-colour reply. In the sample, CustomColor holds four colour names joined by "|",
 * and four further fields each hold a single colour.
 */
package cn.bravidor.www.nggf.model.bean;

public class ColorBean  extends BaseResults{
//{"CheckCode":"1111","ErrorType":"backinfo","CustomColor":"自定义颜色1|自定义颜色2|自定义颜色3|自定义颜色4"}
  private  String  CustomColor;

    public String getCustomColor1() {
        return CustomColor1;
    }

    public void setCustomColor1(String customColor1) {
        CustomColor1 = customColor1;
    }

    public String getCustomColor2() {
        return CustomColor2;
    }

    public void setCustomColor2(String customColor2) {
        CustomColor2 = customColor2;
    }

    public String getCustomColor3() {
        return CustomColor3;
    }

    public void setCustomColor3(String customColor3) {
        CustomColor3 = customColor3;
    }

    public String getCustomColor4() {
        return CustomColor4;
    }

    public void setCustomColor4(String customColor4) {
        CustomColor4 = customColor4;
    }

    /**
     * The class does no splitting. CustomColor and CustomColor1 to CustomColor4 are set
     * independently, so filling one leaves the others as they were.
     */
    private  String CustomColor1;
    private  String CustomColor2;
    private  String CustomColor3;
    private  String CustomColor4;

    public String getCustomColor() {
        return CustomColor;
    }

    public void setCustomColor(String customColor) {
        CustomColor = customColor;
    }
}
