package za.co.garvevan.xml.debatch.replies;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Notification message put on the pre-transaction reply queue after a debatch run.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReplyMessageNotificationMessageJXBO")
@XmlRootElement(name = "NotificationMessage")
public class ReplyMessageNotificationMessageJXBO {
}
