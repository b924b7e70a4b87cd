/*
 * Serializable value type with no fields beyond its serialVersionUID.
 */
package nc.vo.sm.funcreg;

import java.io.Serializable;

/**
 * 功能注册信息
 */
public class FuncRegisterVO implements Serializable {
	private static final long serialVersionUID = 1L;
}
