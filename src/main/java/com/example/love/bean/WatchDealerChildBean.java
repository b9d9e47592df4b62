package com.example.love.bean;

/**
 * 经销商展开后的子项，属性与 WatchDealerBean 相同（Serializable 随父类）
 */
public class WatchDealerChildBean extends WatchDealerBean {

	private static final long serialVersionUID = 1L;
}
