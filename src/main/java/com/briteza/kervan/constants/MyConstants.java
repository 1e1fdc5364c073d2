/*
 * Holds the string constants the app shares: key names grouped by record type, two address
 * strings, and a set of non-final static fields that act as process-wide state. The class has no
 * methods, so other code reads these fields directly. The final strings must match the text they
 * are compared with exactly. The non-final fields keep whatever value was last assigned until code
 * changes them or the process ends.
 */
package com.briteza.kervan.constants;

/**
 * Every member is static, so no instance is ever needed. The static final strings are compile-time
 * constants and are inlined into any class that reads them, so changing a value means recompiling
 * those callers too.
 */
public class MyConstants {
    public static final String TAG_SUCCESS = "success";
    /**
     * The names use an _OBJ_ chain to mirror nesting: the group, then Translation, then tr, then
     * id, lang and name inside it. Each value holds only the last segment, so the nesting is
     * carried by the name and not by the string.
     */
    public static final String TAG_CATEGORYPRODUCT = "CategoryProduct";
    /**
     * The value id repeats across many groups. Equal string literals are interned, so all these
     * fields are equal both by equals and by reference, and a key alone cannot tell which group it
     * belongs to.
     */
    public final static String TAG_CATEGORYPRODUCT_OBJ_ID = "id";
    public final static String TAG_CATEGORYPRODUCT_OBJ_TRANSLATION = "Translation";
    public final static String TAG_CATEGORYPRODUCT_OBJ_TRANSLATION_OBJ_TR = "tr";
    /**
     * This shares the value id with the outer key one level up. The two can only be told apart by
     * the object they are read from.
     */
    public final static String TAG_CATEGORYPRODUCT_OBJ_TRANSLATION_OBJ_TR_OBJ_ID = "id";
    public final static String TAG_CATEGORYPRODUCT_OBJ_TRANSLATION_OBJ_TR_OBJ_LANG = "lang";
    public final static String TAG_CATEGORYPRODUCT_OBJ_TRANSLATION_OBJ_TR_OBJ_NAME = "name";


    /**
     * ProductColorSize carries only id and quantity, with no Translation chain.
     */
    public static final String TAG_PRODUCTCOLORSIZE = "ProductColorSize";
    public final static String TAG_PRODUCTCOLORSIZE_OBJ_ID = "id";
    public final static String TAG_PRODUCTCOLORSIZE_OBJ_QUANTITY = "quantity";

    /**
     * CurrancyTable and the currancy keys below match only text spelled exactly this way, because
     * comparison uses the literal value.
     */
    public static final String TAG_CURRANCYTABLE = "CurrancyTable";
    public final static String TAG_CURRANCYTABLE_OBJ_ID = "id";

    public static final String TAG_COLOR = "Color";
    public final static String TAG_COLOR_OBJ_ID = "id";
    public final static String TAG_COLOR_OBJ_TRANSLATION = "Translation";
    public final static String TAG_COLOR_OBJ_TRANSLATION_OBJ_TR = "tr";
    public final static String TAG_COLOR_OBJ_TRANSLATION_OBJ_TR_OBJ_ID = "id";
    public final static String TAG_COLOR_OBJ_TRANSLATION_OBJ_TR_OBJ_LANG = "lang";
    public final static String TAG_COLOR_OBJ_TRANSLATION_OBJ_TR_OBJ_NAME = "name";
    /**
     * Unlike the fields above it, this is named without the COLOR_OBJ prefix.
     */
    public static final String TAG_HEXCODE = "hexcode";

    /**
     * Unlike Color, the SizeTable object has a code key alongside id and Translation.
     */
    public static final String TAG_SIZETABLE = "SizeTable";
    public final static String TAG_SIZETABLE_OBJ_ID = "id";
    public final static String TAG_SIZETABLE_OBJ_CODE = "code";
    public final static String TAG_SIZETABLE_OBJ_TRANSLATION = "Translation";
    public final static String TAG_SIZETABLE_OBJ_TRANSLATION_OBJ_TR = "tr";
    public final static String TAG_SIZETABLE_OBJ_TRANSLATION_OBJ_TR_OBJ_ID = "id";
    public final static String TAG_SIZETABLE_OBJ_TRANSLATION_OBJ_TR_OBJ_LANG = "lang";
    public final static String TAG_SIZETABLE_OBJ_TRANSLATION_OBJ_TR_OBJ_NAME = "name";


    public static final String TAG_PRODUCTPRICE = "ProductPrice";
    public final static String TAG_PRODUCTPRICE_OBJ_ID = "id";

    public static final String TAG_PRODUCTIMAGE = "ProductImage";
    public final static String TAG_PRODUCTIMAGE_OBJ_NAME = "name";
    public final static String TAG_PRODUCTIMAGE_OBJ_ID = "id";


    /**
     * This run mixes PascalCase and lowercase values. String comparison is case-sensitive, so
     * ItemCode here and item_code further down are different keys.
     */
    public static final String TAG_ITEMCODE = "ItemCode";
    public static final String TAG_ITEMDESCRIPTION = "ItemDescription";
    public static final String TAG_COLORCODE = "ColorCode";
    public static final String TAG_COLORDESCRIPTION = "ColorDescription";
    public static final String TAG_ITEMDIM1CODE = "ItemDim1Code";
    public static final String TAG_ORDERQ = "OrderQ";
    public static final String TAG_SHIPMENTQ = "ShipmentQ";
    public static final String TAG_INVOICEQ = "InvoiceQ";
    public static final String TAG_RESERVEQ = "ReserveQ";
    public static final String TAG_CANCELQTY1 = "CancelQty1";
    public static final String TAG_DISPORDERQ = "DispOrderQ";
    public static final String TAG_DOCUMENTNUMBER = "DocumentNumber";
    public static final String TAG_DELIVERYDATE = "DeliveryDate";
    /**
     * The generic id, name and code hold the same values as the nested _OBJ_ keys, so either set
     * matches the same text.
     */
    public static final String TAG_ID = "id";
    public static final String TAG_NAME = "name";
    public static final String TAG_CODE = "code";
    public static final String TAG_USERCARI = "UserCari";
    public static final String TAG_OLD_ID = "old_id";
    public static final String TAG_PARENT_ID = "parent_id";
    public static final String TAG_LFT = "lft";
    public static final String TAG_RGT = "rgt";
    public static final String TAG_LEVEL = "level";
    public static final String TAG_IS_PREFIX = "is_prefix";
    public static final String TAG_SF = "sf";
    public static final String TAG_SFGUARDUSERPERMISSION = "sfGuardUserPermission";
    public static final String TAG_USER_ID = "user_id";
    public static final String TAG_PERMISSION_ID = "permission_id";
    public static final String TAG_ORDERDATE = "OrderDate";
    public static final String TAG_ORDERNUMBER = "OrderNumber";
    public static final String TAG_NETAMOUNT = "NetAmount";
    public static final String TAG_LDISCOUNT1 = "LDiscount1";
    public static final String TAG_QTY1 = "Qty1";


    /**
     * Keys from here on are mostly snake_case, apart from DisRate, Amount and a few others that
     * keep capitals.
     */
    public static final String TAG_CARI_ID = "cari_id";
    public static final String TAG_CARI_NAME = "cari_name";
    public static final String TAG_CARI_CODE = "cari_code";
    public static final String TAG_CURRANCY_ID = "currancy_id";
    public static final String TAG_CURRANCY_CODE = "currancy_code";
    public static final String TAG_TOTAL_PRICE = "total_price";
    public static final String TAG_DISRATE = "DisRate";
    public static final String TAG_INTP = "intp";


    public static final String TAG_ORDER_ID = "order_id";
    /**
     * item_code and product_code differ from ItemCode only in case and underscore, so they are
     * separate keys.
     */
    public static final String TAG_ITEM_CODE = "item_code";
    public static final String TAG_PRODUCT_CODE = "product_code";
    public static final String TAG_MODEL_CODE = "model_code";
    public static final String TAG_DISCRIPTION = "discription";
    public static final String TAG_QUANTITY = "quantity";
    public static final String TAG_AMOUNT = "Amount";
    public static final String TAG_PENDING = "pending";
    public static final String TAG_HEADER_ID = "header_id";
    public static final String TAG_LINE_ID = "line_id";
    public static final String TAG_DISCOUNT_PR = "discount_pr";
    public static final String TAG_DISCOUNT_AMT = "discount_amt";
    /**
     * The two filter groups repeat the Translation, tr, id, lang and name chain with the same
     * values as SizeTable, including code.
     */
    public static final String TAG_FILTER_COLORS = "filter_colors";
    public static final String TAG_FILTER_SIZES = "filter_sizes";
    public final static String TAG_FILTER_COLORS_OBJ_ID = "id";
    public final static String TAG_FILTER_COLORS_OBJ_CODE = "code";
    public final static String TAG_FILTER_COLORS_OBJ_TRANSLATION = "Translation";
    public final static String TAG_FILTER_COLORS_OBJ_TRANSLATION_OBJ_TR = "tr";
    public final static String TAG_FILTER_COLORS_OBJ_TRANSLATION_OBJ_TR_OBJ_ID = "id";
    public final static String TAG_FILTER_COLORS_OBJ_TRANSLATION_OBJ_TR_OBJ_LANG = "lang";
    public final static String TAG_FILTER_COLORS_OBJ_TRANSLATION_OBJ_TR_OBJ_NAME = "name";

    public final static String TAG_FILTER_SIZES_OBJ_ID = "id";
    public final static String TAG_FILTER_SIZES_OBJ_CODE = "code";
    public final static String TAG_FILTER_SIZES_OBJ_TRANSLATION = "Translation";
    public final static String TAG_FILTER_SIZES_OBJ_TRANSLATION_OBJ_TR = "tr";
    public final static String TAG_FILTER_SIZES_OBJ_TRANSLATION_OBJ_TR_OBJ_ID = "id";
    public final static String TAG_FILTER_SIZES_OBJ_TRANSLATION_OBJ_TR_OBJ_LANG = "lang";
    public final static String TAG_FILTER_SIZES_OBJ_TRANSLATION_OBJ_TR_OBJ_NAME = "name";
    /**
     * These four amount keys are all lowercase and distinct from NetAmount and Amount above.
     */
    public static final String TAG_DISCOUNT_AMOUNT = "discount_amount";
    public static final String TAG_DISCOUNT_TOTAL = "discount_total";
    public static final String TAG_TOTAL = "total";
    public static final String TAG_GRAND_TOTAL = "grand_total";


    public static final String TAG_FIRST_NAME = "first_name";
    public static final String TAG_LAST_NAME = "last_name";
    /**
     * Country is capitalized but city is not, so each matches only its own exact spelling.
     */
    public static final String TAG_COUNTRY = "Country";
    public static final String TAG_COUNTRY_OBJ_NAME = "name";
    public static final String TAG_COUNTRY_OBJ_ID = "id";
    public static final String TAG_CITY = "city";
    public static final String TAG_STATES = "States";
    public static final String TAG_ADDRESS = "address";
    public static final String TAG_PHONE = "phone";
    /**
     * The value is the literal text moblie, so it matches only a key spelled that way.
     */
    public static final String TAG_MOBLIE = "moblie";
    public static final String TAG_FAX = "fax";
    public static final String TAG_EMAIL_ADDRESS = "email_address";
    public static final String TAG_LANG_CODE = "lang_code";

    public static final String TAG_LATITUDE = "latitude";
    public static final String TAG_LONGITUDE = "longitude";

    public static final String TAG_USERNAME = "username";
    public static final String TAG_EMAIL = "email";
    public static final String TAG_OPTION_ID = "option_id";
    public static final String TAG_STATUS = "status";
    public static final String TAG_CREATED_AT = "created_at";
    public static final String TAG_UPDATED_AT = "updated_at";
    public static final String TAG_REMOTE_ORDER_ID = "remote_order_id";
    public static final String TAG_IS_NEW = "is_new";


    /**
     * Records has its own name and id pair, with the same values as the generic TAG_NAME and
     * TAG_ID.
     */
    public static final String TAG_RECORDS = "records";
    public static final String TAG_RECORDS_OBJ_NAME = "name";
    public static final String TAG_RECORDS_OBJ_ID = "id";


    /**
     * TAG_TR holds tr, the same text as LANGUAGE's starting value below, while TAG_EN holds en.
     */
    public static final String TAG_TR = "tr";
    public static final String TAG_LANG = "lang";
    public static final String TAG_EN = "en";
    public static final String TAG_TR_OBJ_NAME = "name";
    public static final String TAG_TR_OBJ_LANG = "lang";
    public static final String TAG_TR_OBJ_ID = "id";
    public static final String TAG_ORDER_ON_ZERO = "order_on_zero";

    /**
     * The brand group adds code and image beside the usual Translation chain.
     */
    public static final String TAG_BRAND = "brand";
    public final static String TAG_BRAND_OBJ_ID = "id";
    public final static String TAG_BRAND_OBJ_CODE = "code";
    public final static String TAG_BRAND_OBJ_IMAGE = "image";
    public final static String TAG_BRAND_OBJ_TRANSLATION = "Translation";
    public final static String TAG_BRAND_OBJ_TRANSLATION_OBJ_TR = "tr";
    public final static String TAG_BRAND_OBJ_TRANSLATION_OBJ_TR_OBJ_ID = "id";
    public final static String TAG_BRAND_OBJ_TRANSLATION_OBJ_TR_OBJ_LANG = "lang";
    public final static String TAG_BRAND_OBJ_TRANSLATION_OBJ_TR_OBJ_NAME = "name";


    public static final String TAG_MATERIAL = "material";
    public static final String TAG_IMAGE = "image";
    public static final String TAG_FORCE_UPDATE = "force_update";
    public static final String TAG_IS_UPDATE = "is_update";
    public static final String TAG_MESSAGE = "message";
    public static final String TAG_SIGN = "sign";
    /**
     * TAG_PRICE_OS holds Price with a capital letter, and TAG_PRICE below holds price, so they are
     * distinct keys.
     */
    public static final String TAG_PRICE_OS = "Price";

    public static final String TAG_TL = "tl";
    public static final String TAG_USD = "usd";
    public static final String TAG_TLD = "tld";
    public static final String TAG_CAT_IMAGE = "cat_image";
    public static final String TAG_MAIN_IMAGE = "main_image";
    public static final String TAG_PRODUCT = "Product";
    public final static String TAG_PRODUCT_OBJ_ID = "id";
    public final static String TAG_PRICE_TYPE = "price_type";
    public final static String TAG_BASKET_MULTIPLYER = "basket_multiplyer";
    public final static String TAG_PRICE = "price";
    public final static String TAG_KALAN = "Kalan";
    public final static String TAG_KALAN_TUTAR = "Kalan_Tutar";



    /**
     * LanguageTable and Translation are capitalized like the group keys above, while the two is_
     * flags are lowercase.
     */
    public final static String TAG_LANGUAGETABLE = "LanguageTable";
    public final static String TAG_IS_OUTLET = "is_outlet";
    public final static String TAG_IS_DISCOUNT = "is_discount";
    public final static String TAG_TRANSLATION = "Translation";


    public final static String TAG_PRODUCT_PRICE = "product_price";
    public final static String TAG_SORT_ORDER = "sort_order";
    public final static String TAG_SLUG = "slug";


    /**
     * Both addresses are absolute. IMAGE_URL ends with a slash, so adding a file name such as
     * a.jpg gives a path directly under uploads/.
     */
    public final static String BASE_URL = "http://shop.example/api.php/home/index";
    public final static String IMAGE_URL = "http://shop.example/uploads/";
    public final static String url = "";


    /**
     * From here down the fields are not final. Any class can reassign them, and each keeps its
     * last written value for the rest of the process. LANGUAGE starts as tr.
     */
    public static String LANGUAGE = "tr";
    /**
     * The selected ids are stored as String, so comparisons against them must use equals rather
     * than ==.
     */
    public static String SELECTED_CATEGORY_ID = "";
    public static String SELECTED_STORE_ID = "";
    public static String SELECTED_PRODUCT_ID = "";
    /**
     * All four flags start false. Nothing in this class resets them, so whatever code sets one
     * must also clear it.
     */
    public static boolean FROM_DETAIL = false;
    public static boolean SHOW_FILTER = false;
    public static boolean SHOW_USER = false;
    public static boolean SHOW_SEARCH = false;
    /**
     * Both int selections start at -1, which is below any zero-based index. A negative value
     * therefore shows that no assignment has happened yet.
     */
    public static int SELECTED_USER = -1;
    public static int SELECTED_USER_FOR_OS = -1;
    /**
     * The search text is shared mutably like the fields above and lasts until it is reassigned.
     */
    public static String SEARCH = "";


}
