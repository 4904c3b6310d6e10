package torvozo.java.mobile;

/**
Holds the type and the content of a banner.
 
*/
public class Banner
{
	/**
	 * Type and item are set only at construction; there are no setters.
	 */
	private String type;
	private Object item;

	public Banner(String type, Object item)
	{
		this.type = type;
		this.item = item;
	}

	public String getType()
	{
		return type;
	}

	public Object getItem()
	{
		return item;
	}
}
