/*
 * Holds a language code and a data-source name for building help trees, but every query returns a
 * fixed result: getTopNode yields an empty array after calling reloadData, getTreeStr() returns an
 * empty string, and getTreeStr(code) returns null. reloadData acts only when a data-source name is
 * set.
 */
package nc.bs.uap.help;

import java.util.ArrayList;
import java.util.HashMap;

import nc.bs.framework.common.InvocationInfoProxy;
import nc.bs.logging.Logger;
import nc.vo.sm.funcreg.FuncRegisterVO;

public class HelpBean {
	
	public static final int HELP_NODE=5;
	private String m_dataSourceName=null;
	private String m_langcode=null;
	
	public HelpBean() {
		super();
	}
	
	public FuncRegisterVO[] getTopNode() {
		// reloadData catches and logs every Throwable itself, so this call does not throw, and the
		// list below is still empty, giving a zero-length array.
		reloadData();
		ArrayList<FuncRegisterVO> alFunc=new ArrayList<FuncRegisterVO>();
		FuncRegisterVO[] voFunc = new FuncRegisterVO[alFunc.size()];
		alFunc.toArray(voFunc);
		return voFunc;
	}
	
	public String getTreeStr() {
		try
		{
			String prePath="";
			if (m_langcode != null && m_langcode.trim().length()>0) {
				prePath = m_langcode.trim()+"/";
			}
			return "";
		}
		catch(Throwable e) {
			Logger.error("Error", e);
		}
		return null;
	}
	
	public String getTreeStr(String code) {
	    return null;
	}
	
	public void reloadData() {
		try
		{
			// The user data source is switched on the proxy before the exception is thrown, so it
			// stays switched even though the call ends in a logged error; a null or empty name
			// skips both steps.
			if (m_dataSourceName != null && m_dataSourceName.length()!=0) {
				InvocationInfoProxy.getInstance().setUserDataSource(m_dataSourceName);
				// 此功能已关闭
				throw new IllegalStateException("暂时关闭此功能");
	        }
		}		
		catch(Throwable e) {
			Logger.error("Error", e);
		}
	}
    private HashMap m_otherHelpNodes=null;
	private HashMap getHashMap() {
		if (m_otherHelpNodes==null) {
			m_otherHelpNodes=new HashMap();
		}
		return m_otherHelpNodes;
	}
	public String getLangcode() {
		return this.m_langcode;
	}
	public void setLangcode(String newLangcode) {
		this.m_langcode=newLangcode;
	}
	public String getDataSourceName() {
		return m_dataSourceName;
	}
	public void setDataSourceName(String newDataSourceName) {
		m_dataSourceName=newDataSourceName;
	}
}
