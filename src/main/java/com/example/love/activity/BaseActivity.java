/*
 * Base for screens that are built in a fixed order. onCreate fetches the ThreadPoolManager
 * singleton, then calls the subclass hooks SetContentView, FindViewById, SetListener and
 * processData in that order, and only afterwards calls super.onCreate. BaseHanlder carries network
 * results back: a message whose what is 1000 hands its String payload to a DataCallBack.
 */
package com.example.love.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

public abstract class BaseActivity extends FragmentActivity {
		
		private ThreadPoolManager threadPoolManager;
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			//初始化线程池管理器
				threadPoolManager=ThreadPoolManager.getInstance();
				
				//初始化界面
				InitView();
				super.onCreate(savedInstanceState);
				}
		/**
		 * 初始化公共的控件，加载数据,设置监听器等
		 */
		private void InitView() {
					// 加载XML
					SetContentView();
					// 绑定组件id
			FindViewById();

			// 设置监听器
			SetListener();
			// 处理数据,发送消息
			processData();
			
		}
		/**
		 * Receiver for results delivered by BaseHanlder, which passes the reply as a String.
		 */
		protected interface DataCallBack<T>{
			void processData(T t);
		}
		/**
		 * 1.找到布局的资源id
		 */
		protected  abstract void SetContentView();
		/**
		 * 2绑定id(自动生成的那个代码去掉)
		 */
	protected  abstract void FindViewById();
	/**
	 * 3.设置监听器
	 */
	protected abstract void SetListener();
	/**
	 * 4.加载数据
	 */
protected abstract void processData();
	@Override
	protected void onStop() {
		super.onStop();
	}
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
	}
			
	
	/**
	 * 公共handler .因为子类还需要处理，所以不适合定义成公共的方法，放在处理网络回调中去定义
	 */
	class BaseHanlder extends Handler{
		private Context context;
		private DataCallBack callBack;
		public BaseHanlder(Context context,DataCallBack callBack) {
			this.context=context;
			this.callBack=callBack;

		}
		
		public void handleMessage(android.os.Message msg) {
			// Only code 1000 is acted on; a null payload is dropped without calling the callback,
			// and other codes go straight to the default handling.
			switch (msg.what) {
			// 网络请求完成
			case 1000:
				String jsonStr = (String)msg.obj;
				if (jsonStr != null) {
					
			this.callBack.processData(jsonStr);
			}
				break;
			}
			super.handleMessage(msg);
		}
	}
	
}
