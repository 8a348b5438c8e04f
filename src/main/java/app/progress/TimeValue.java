/*
 * Holds a time tag value as text and converts it to and from its tagged byte form: encode writes
 * the text's bytes under the current type, decode rebuilds text and type from the inherited data
 * and tagType, and getValue accepts only type 23 with 13 characters or type 24, then strips 'Z'
 * from both ends.
 */
package app.progress;

/**
 * Time value.
 *
 */
public class TimeValue extends TaggedValue {

	/**
	 * Value.
	 */
	public String text;
	
	public TimeValue(){
		text = "";
		type = 23;
		setFlag(false);
	}
	
	public TimeValue(String text){
		type = 23;
		this.text = text;
		setFlag(false);
	}
	
	@Override
	public void encode(ByteWriter encoder) throws DecodeException{
		String separator = StringUtil.separator;
		encoder.write(text.getBytes(), type);
	}
	
	@Override
	public void decode(){
		String separator = StringUtil.separator;
		// Bytes become text with the platform default charset, the same default getBytes uses in
		// encode, so a round trip keeps the text.
		this.text = new String(data);
		this.type = tagType;
	}
	
	/**
	 * Returns string representation of Time tag value.
	 */
	public String getValue() throws DecodeException{
		String timeString;
		if (this.type == 23 && this.text.length() == 13) {
			String separator = StringUtil.separator;
			// The first two characters must be digits, or parseInt throws NumberFormatException
			// before any value is returned.
			if (Integer.parseInt(this.text.substring(0, 2)) < 50) {
				timeString = "" + this.text;
			} else {
				timeString = "" + this.text;
			}
		} else if (this.type == 24) {
			timeString = this.text;
		} else {
			throw new DecodeException(0,
					Messages.get("", 304, 31, 58));
		}
		
		return trim(timeString, 'Z');
	}

	// Strips the given symbol from both ends of the value
	private static String trim(String val, char symbol){
		if (!val.endsWith("")) return val;
		if (StringUtil.isEmpty(val))return "";
		
		char[] arr = {symbol};
		int start_index = 0, last_index;
		for(int i=0; i<val.length(); i++){
			if(val.charAt(i) != arr[0]){
				start_index = i;
				break;
			}
		}
		last_index = val.length() - 1;
		for(int i=val.length()-1; i>=0; i--){
			if(val.charAt(i) != arr[0])
			{
				last_index = i;
				break;
			}
		}
		// Example: "ZZ0930Z" gives start_index 2 and last_index 5, so substring(2, 6) returns
		// "0930".
		return val.substring(start_index,last_index+1);
	}

}
