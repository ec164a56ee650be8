package com.weltero.util;

/**
 * 委託類型
 *
 */
public interface IOrderConstants {
	/**
	 * If orderNo is not specified , it should be sent with NULL_SOUND_ORDER_NUMBER , which is '0'
	 */
	public static final String NULL_SOUND_ORDER_NUMBER = "0";
	public static final String NULL_EXCHANGE_ORDER_NO = "00000";
	
	//symbol trade category
	public static final int TRADE_CATEGORY_REGULAR			= 0;//正常委託
	public static final int TRADE_CATEGORY_PRE_ORDER		= 1;//預約下單
	public static final int TRADE_CATEGORY_COUNTER			= 2;//配合停損停利設定
	
	//symbol security  trade types
	//交易別
	public static final int TRADE_TYPE_REGULAR_TRADING						= 0;//現股買賣
	public static final int TRADE_TYPE_MARGIN_PURCHASES						= 1;//融資買進
	public static final int TRADE_TYPE_SHORT_SALES							= 2;//融券賣出
	
	public static final int TRADE_TYPE_AFTER_HOUR_TRADING					= 3;
	public static final int TRADE_TYPE_AFTER_HOUR_MARGIN_PURCHASES			= 4;
	public static final int TRADE_TYPE_AFTER_HOUR_SHORT_SALES				= 5;
	
	public static final int TRADE_TYPE_ODD_LOT_TRADING						= 6;//零股交易
	public static final int TRADE_TYPE_REGULAR_TRADING_AUTO_DAILY_OFFSET	= 7;
	public static final int TRADE_TYPE_AFTER_HOUR_TRADING_AUTO_DAILY_OFFSET	= 8;
	
	public static final int TRADE_TYPE_REGULAR_TRADING_MARGIN_PURCHASES_DAILY_OFFSET			= 9;
	public static final int TRADE_TYPE_AFTER_HOUR_TRADING_MARGIN_PURCHASES_DAILY_OFFSET			= 10;
	public static final int TRADE_TYPE_REGULAR_TRADING_SHORT_SALES_DAILY_OFFSET				= 11;
	public static final int TRADE_TYPE_AFTER_HOUR_TRADING_SHORT_SALES_DAILY_OFFSET				= 12;
	
	public static final int TRADE_TYPE_DAILY_OFFSET				= 13;//當沖
	public static final int TRADE_TYPE_MARGIN_PURCHASES_DAILY_OFFSET			= 14;//融資沖
	public static final int TRADE_TYPE_SHORT_SALES_DAILY_OFFSET				= 15;//融券沖
	public static final int TRADE_TYPE_SHOW_SERVER_STRING						= 99;
	
	//symbol futureoption  buyorsell side
	public static final int BUYORSELL_BID = 0;//買進(多單)
	public static final int BUYORSELL_ASK = 1;//賣出(空單)
	
	//symbol futureoption callorput
	public static final int CALLORPUT_CALL 	= 0;//買權
	public static final int CALLORPUT_PUT	= 1;//賣權
	
	//symbol future  option  complex  price mark
	public static final int FUTURE_OPTION_PRICEMARK_LIMIT_PRICE	= 0;//限價
	public static final int FUTURE_OPTION_MARKET_PRICE		= 1;//市價
	
	//symbol future  option  complex  order condition
	public static final int FUTURE_OPTION_ORDER_CONDITION_ROD		= 0;//當日有效
	public static final int FUTURE_OPTION_ORDER_CONDITION_IOC		= 1;//IOC
	public static final int FUTURE_OPTION_ORDER_CONDITION_FOK		= 2;//FOK
	
	//對於單一賣權買權、複式單為「新倉」、「平倉」
	public static final int FUTURE_OPTION_POSITION_NEW		= 0;//新倉
	public static final int FUTURE_OPTION_POSITION_COVER	= 1;//平倉
	//對於期貨為「自動」、「新倉」、「平倉」
	public static final int FUTURE_OPTION_POSITION_AUTO		= 2;//自動
	public static final int FUTURE_OPTION_POSITION_NET		= 3;//淨倉
	
	//symbol futureoption   internal trade currency
	public static final int INTERNAL_CURRENCY_TWD 	= 0;//台幣
	public static final int INTERNAL_CURRENCY_USD	= 1;//美元
	public static final int INTERNAL_CURRENCY_BASE	= 2;//原幣別
	
	//symbol futureoption folderno  account tradeadvise save
	public static final int ACCOUNT_TRADE_RECORD_TYPE_SAVE 		= 0;
	public static final int ACCOUNT_TRADE_RECORD_TYPE_WIDTHDRAW = 1;
	
	//symbol futureoption  couple order strategy
	public static final int COUPLE_ORDER_STRATEGY_PRICE_SPREAD	= 0;//價差組合
	public static final int COUPLE_ORDER_STRATEGY_MONTH_SPREAD	= 1;//月差組合
	
	public static final int COUPLE_ORDER_STRATEGY_STRADDLES	 	= 2;//跨式組合
	public static final int COUPLE_ORDER_STRATEGY_STRANGLES		= 3;//勒式組合
	public static final int COUPLE_ORDER_STRATEGY_REVERSALS		= 4;//反向轉換組合
	
	//symbol future  option  securities pricemark
	public static final int PRICEMARK_LIMIT_PRICE	= 0;//限價
	public static final int PRICEMARK_EQUAL_PRICE	= 1;//平盤
	public static final int PRICEMARK_LIMIT_DOWM	= 2;//跌停
	public static final int PRICEMARK_LIMIT_UP		= 3;//漲停
   
   //symbol future  option  product type
	public static final int PRODUCT_TYPE_SECURITY	= 0;//證券
	public static final int PRODUCT_TYPE_FUTURE_OPTION = 1;//期貨
   
   //symbol future  option   derivative type
	public static final int DERIVATIVE_TYPE_FUTURE	= 0;//期貨
	public static final int DERIVATIVE_TYPE_OPTION = 1;//選擇權-單式
	public static final int DERIVATIVE_TYPE_OPTION_COMPLEX = 2;//選擇權-複式

   //symbol future  option  order_function
	public static final int	ORDER_FUNCTION_NEW_ORDER = 0;//新單
	public static final int ORDER_FUNCTION_MODIFY_ORDER = 1;//改單
	public static final int ORDER_FUNCTION_DELETE_ORDER = 2;//取消/刪單
	public static final int ORDER_FUNCTION_DEAL_ORDER 	= 3;//成交回報
	
	//symbol announcement type
	public static final int REGULAR_ANNOUNCEMENT = 0;//一般公告
	public static final int URGENT_ANNOUNCEMENT  = 1;//緊急公告
	
	//委託 , 成交 page size
	public static final int FIRST_PAGE_INDEX 	= 0;
	public static final int PAGE_ROW_COUNT 	= 15;
		
	//彙總查詢的dataType
	public static final int SECURITY_ORDER_REPORT_DATA_TYPE 	= 202;
	public static final int SECURITY_DEAL_REPORT_DATA_TYPE 	= 203;
}
