/*
 * Abstract parser that turns raw byte chunks into a Data result, gated by a list of Filter
 * objects. isPassed is true only when every registered filter passes, so a parser with no filters
 * always passes; filters are added at most once each.
 */
package com.garnovex.device.base.data;

import java.util.LinkedList;
import java.util.List;

public abstract class Parser {
	public static interface Filter{
		public boolean isPassed();
	}
	
	/**
	 * Registering this filter makes isPassed return false until it is unregistered again.
	 */
	public static final Filter DISABLE_FILTER=new Filter(){

		@Override
		public boolean isPassed() {
			return false;
		}};
		
	protected List<Filter> mFilterList=new LinkedList<Parser.Filter>();
	
	public abstract void parse(byte[] data,int length) throws Exception;
	
	public abstract Data getData();
	
	public boolean isPassed(){
		for(Filter filter:mFilterList){
			if(!filter.isPassed()){
				return false;
			}
		}
		return true;
	}
	
	public void registerFilter(Filter filter){
		if(filter!=null && !this.mFilterList.contains(filter)){
			this.mFilterList.add(filter);
		}
	}
	
	public void unRegisterFilter(Filter filter){
		if(filter!=null && this.mFilterList.contains(filter)){
			this.mFilterList.remove(filter);
		}
	}
}
