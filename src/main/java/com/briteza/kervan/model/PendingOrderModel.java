/*
 * Holds one row of twenty-four string values, supplied together through a single constructor and
 * exposed through one getter and setter pair per field. The class derives nothing, so fields such
 * as NetAmount or Kalan_Tutar hold only whatever text the creator passed in and are never
 * recomputed from Price or the quantity fields.
 */
package com.briteza.kervan.model;

public class PendingOrderModel
{

    /**
     * Field names start with a capital letter while constructor parameters start lower case, which
     * is why the constructor can assign without this. The success field is the one whose parameter
     * shares its exact name, so its assignment needs this; without it, the parameter would be
     * assigned to itself and the field would stay null.
     */
    String LDiscount1;
    String DisRate;
    /**
     * Fields are package-private, so code in this package may write them directly without going
     * through the setters.
     */
    String ItemCode;
    String ReserveQ;
    String Amount;
    String OrderQ;
    String InvoiceQ;
    String OrderNumber;
    String DeliveryDate;
    String DocumentNumber;
    String ItemDescription;
    String ColorCode;
    String Kalan;
    String Kalan_Tutar;
    String OrderDate;
    String ShipmentQ;
    String ColorDescription;
    String Price;
    String CancelQty1;
    String NetAmount;
    String Qty1;
    String DispOrderQ;
    String ItemDim1Code;
    /**
     * Also a plain string. Nothing here interprets it, so any check of its value, including null
     * or empty, happens in callers.
     */
    String success;

    /**
     * Twenty-four String parameters mean an argument shifted by one position still compiles and
     * silently lands in the wrong field. For example, passing an order number where deliveryDate
     * is expected stores it as DeliveryDate, so keep call sites in exactly this order.
     */
    public PendingOrderModel(String lDiscount1,
                             String disRate, String itemCode, String reserveQ,
                             String amount, String orderQ, String invoiceQ,
                             String orderNumber, String deliveryDate,
                             String documentNumber, String itemDescription,
                             String colorCode, String kalan, String kalan_Tutar,
                             String orderDate, String shipmentQ,
                             String colorDescription, String price,
                             String cancelQty1, String netAmount, String qty1,
                             String dispOrderQ, String itemDim1Code, String success)
    {
        LDiscount1 = lDiscount1;
        DisRate = disRate;
        ItemCode = itemCode;
        ReserveQ = reserveQ;
        Amount = amount;
        OrderQ = orderQ;
        InvoiceQ = invoiceQ;
        OrderNumber = orderNumber;
        DeliveryDate = deliveryDate;
        DocumentNumber = documentNumber;
        ItemDescription = itemDescription;
        ColorCode = colorCode;
        Kalan = kalan;
        Kalan_Tutar = kalan_Tutar;
        OrderDate = orderDate;
        ShipmentQ = shipmentQ;
        ColorDescription = colorDescription;
        Price = price;
        CancelQty1 = cancelQty1;
        NetAmount = netAmount;
        Qty1 = qty1;
        DispOrderQ = dispOrderQ;
        ItemDim1Code = itemDim1Code;
        this.success = success;
    }

    public String getLDiscount1() {
        return LDiscount1;
    }

    public void setLDiscount1(String lDiscount1) {
        LDiscount1 = lDiscount1;
    }

    public String getDisRate() {
        return DisRate;
    }

    public void setDisRate(String disRate) {
        DisRate = disRate;
    }

    public String getItemCode() {
        return ItemCode;
    }

    public void setItemCode(String itemCode) {
        ItemCode = itemCode;
    }

    public String getReserveQ() {
        return ReserveQ;
    }

    public void setReserveQ(String reserveQ) {
        ReserveQ = reserveQ;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getOrderQ() {
        return OrderQ;
    }

    public void setOrderQ(String orderQ) {
        OrderQ = orderQ;
    }

    public String getInvoiceQ() {
        return InvoiceQ;
    }

    public void setInvoiceQ(String invoiceQ) {
        InvoiceQ = invoiceQ;
    }

    public String getOrderNumber() {
        return OrderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        OrderNumber = orderNumber;
    }

    public String getDeliveryDate() {
        return DeliveryDate;
    }

    public void setDeliveryDate(String deliveryDate) {
        DeliveryDate = deliveryDate;
    }

    public String getDocumentNumber() {
        return DocumentNumber;
    }

    public void setDocumentNumber(String documentNumber) {
        DocumentNumber = documentNumber;
    }

    public String getItemDescription() {
        return ItemDescription;
    }

    public void setItemDescription(String itemDescription) {
        ItemDescription = itemDescription;
    }

    public String getColorCode() {
        return ColorCode;
    }

    public void setColorCode(String colorCode) {
        ColorCode = colorCode;
    }

    public String getKalan() {
        return Kalan;
    }

    public void setKalan(String kalan) {
        Kalan = kalan;
    }

    public String getKalan_Tutar() {
        return Kalan_Tutar;
    }

    public void setKalan_Tutar(String kalan_Tutar) {
        Kalan_Tutar = kalan_Tutar;
    }

    public String getOrderDate() {
        return OrderDate;
    }

    public void setOrderDate(String orderDate) {
        OrderDate = orderDate;
    }

    public String getShipmentQ() {
        return ShipmentQ;
    }

    public void setShipmentQ(String shipmentQ) {
        ShipmentQ = shipmentQ;
    }

    public String getColorDescription() {
        return ColorDescription;
    }

    public void setColorDescription(String colorDescription) {
        ColorDescription = colorDescription;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getCancelQty1() {
        return CancelQty1;
    }

    public void setCancelQty1(String cancelQty1) {
        CancelQty1 = cancelQty1;
    }

    public String getNetAmount() {
        return NetAmount;
    }

    /**
     * Setting Price, a quantity or a discount field does not update NetAmount or Amount. Each
     * setter touches only its own field, so a caller changing one value must update related fields
     * itself.
     */
    public void setNetAmount(String netAmount) {
        NetAmount = netAmount;
    }

    public String getQty1() {
        return Qty1;
    }

    public void setQty1(String qty1) {
        Qty1 = qty1;
    }

    public String getDispOrderQ() {
        return DispOrderQ;
    }

    public void setDispOrderQ(String dispOrderQ) {
        DispOrderQ = dispOrderQ;
    }

    public String getItemDim1Code() {
        return ItemDim1Code;
    }

    public void setItemDim1Code(String itemDim1Code) {
        ItemDim1Code = itemDim1Code;
    }

    /**
     * Returns the stored text unchanged; there is no boolean form, so callers compare the string
     * themselves.
     */
    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }
}
