package oracle.sysman.assistants.util.ha;

//this class is the container of instance's current and previous status.
class InstanceStatus
{


public  InstanceStatus(String name, int preStatus, int currStatus)
{
    this.name = name;
    previousStatus = preStatus;
    currentStatus = currStatus;
}

void setPreviousStatus(int status)
{
    previousStatus = status;
}

void setCurrentStatus(int status)
{
    currentStatus = status;
}

int getPreviousStatus()
{
    return previousStatus;
}

int getCurrentStatus()
{
    return currentStatus;
}

String name;
int previousStatus;
int currentStatus;
}
